/*
 * Holds one recording segment as plain mutable values: begin and end times as strings in whatever
 * format the caller sets, and a size as a long.
 */
package com.zalnetor.hikvideo2.model;

public class RecordSegment {
    private String mBeginTime;
    private String mEndTime;
    private long mSize;

    public String getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }
}
