// Stand-in for the vendor test-automation agent (ATS), which the framework links: a view agent
// reports when its window is shown or hidden.
package com.lge.app.atsagent;

public interface IViewAgent {
    void onShow();

    void onHide();
}
