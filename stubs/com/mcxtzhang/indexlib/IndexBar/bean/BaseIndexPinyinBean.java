package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Replacement of indexlib's bean: a row indexed by the pinyin of its target text.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the row is indexed by. */
    public abstract String getTarget();
}
