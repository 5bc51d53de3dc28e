/*
 * Position indicator that is bound to a ViewFlow and is told about its scroll offsets.
 */
package com.rensara.clothes.widget;

/**
 * Describe: ViewFlow 的位置指示器
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener
{
    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);
}
