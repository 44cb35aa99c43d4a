package com.lge.frameworks;

/** A callback the activity manager extension keeps (ActivityManagerEx.registerActivityTrigger). */
oneway interface IActivityTrigger {
}
