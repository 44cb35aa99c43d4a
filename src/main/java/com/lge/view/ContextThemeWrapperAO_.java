package com.lge.view;

/** ajc's per-object interface of the perthis aspect ContextThemeWrapperAO: the object keeps its aspect instance. */
public interface ContextThemeWrapperAO_ {
    ContextThemeWrapperAO ajc$com_lge_view_ContextThemeWrapperAO$perObjectGet();

    void ajc$com_lge_view_ContextThemeWrapperAO$perObjectSet(ContextThemeWrapperAO aspect);
}
