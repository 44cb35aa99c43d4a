package android.app;

/** ajc's per-object interface of the perthis aspect DialogAO: the object keeps its aspect instance. */
public interface DialogAO_ {
    DialogAO ajc$android_app_DialogAO$perObjectGet();

    void ajc$android_app_DialogAO$perObjectSet(DialogAO aspect);
}
