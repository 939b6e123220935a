// Stand-in for mapleutillib's lang provider (library: small, working): the locales the registry writes.
package com.mapleutillib.api.registry;

public final class ModLangProvider {
    public static final String LANG_EN_US = "en_us";
    public static final String LANG_ZH_CN = "zh_cn";

    private ModLangProvider() {
    }
}
