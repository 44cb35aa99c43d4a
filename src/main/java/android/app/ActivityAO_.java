package android.app;

/** ajc's per-object interface of the perthis aspect ActivityAO: the object keeps its aspect instance. */
public interface ActivityAO_ {
    ActivityAO ajc$android_app_ActivityAO$perObjectGet();

    void ajc$android_app_ActivityAO$perObjectSet(ActivityAO aspect);
}
