package com.lge.content.pm;

/** ajc's per-object interface of the perthis aspect PackageParserAO: the object keeps its aspect instance. */
public interface PackageParserAO_ {
    PackageParserAO ajc$com_lge_content_pm_PackageParserAO$perObjectGet();

    void ajc$com_lge_content_pm_PackageParserAO$perObjectSet(PackageParserAO aspect);
}
