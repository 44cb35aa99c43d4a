// Stand-in for the vendor test-automation agent (ATS), which the framework links: while the agent
// is activated, each activity or dialog window gets a view agent, and its shows and hides are
// logged in order as "show <name>" / "hide <name>".
package com.lge.app.atsagent;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class AtsViewAgent implements IViewAgent {
    public static boolean IS_ETA2_ACTIVATED = false;
    public static final List<String> EVENTS = new ArrayList<>();

    private final String mName;

    private AtsViewAgent(String name) {
        mName = name;
    }

    public static IViewAgent createViewAgent(View decor, String name) {
        return new AtsViewAgent(name);
    }

    @Override
    public void onShow() {
        EVENTS.add("show " + mName);
    }

    @Override
    public void onHide() {
        EVENTS.add("hide " + mName);
    }
}
