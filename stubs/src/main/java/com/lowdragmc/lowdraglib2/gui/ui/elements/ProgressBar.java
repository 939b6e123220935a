// Stand-in for LDLib2's ProgressBar (UI library: plain): a range, a progress that may be bound, a bar and a label.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.FillDirection;
import com.lowdragmc.lowdraglib2.gui.ui.style.Properties;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class ProgressBar extends UIElement {
    private final UIElement bar = new UIElement();
    private final TextElement label = new TextElement();
    private final ProgressBarStyle progressBarStyle = new ProgressBarStyle();
    /**
     * In this stub nothing reads min or max and the bar and label never change, unlike the
     * library, where range and progress decide how far the bar fills.
     */
    private float min;
    private float max = 1;
    private float progress;
    private Supplier<Float> binding;

    public ProgressBar() {
        addChild(bar);
        addChild(label);
    }

    public ProgressBar setRange(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ProgressBar setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public float getProgress() {
        return progress;
    }

    public ProgressBar progressBarStyle(Consumer<ProgressBarStyle> setter) {
        setter.accept(progressBarStyle);
        return this;
    }

    public ProgressBar bar(Consumer<UIElement> setter) {
        setter.accept(bar);
        return this;
    }

    public ProgressBar label(Consumer<TextElement> setter) {
        setter.accept(label);
        return this;
    }

    public TextElement getLabel() {
        return label;
    }

    public ProgressBar bind(Supplier<Float> binding) {
        this.binding = binding;
        return this;
    }

    @Override
    protected void updateBinding() {
        if (binding != null) {
            setProgress(binding.get());
        }
    }

    public static class ProgressBarStyle extends Properties {
        public ProgressBarStyle fillDirection(FillDirection value) {
            return put("fillDirection", value);
        }
    }
}
