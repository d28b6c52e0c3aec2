package com.iflytek.crashcollect.crashdata;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

/**
 * A row of the crash table: one distinct crash (by the hash of its stack) and how often it
 * happened; crashinfo holds the CrashInfo JSON of its first occurrence.
 */
@Table(name = "crash")
public class CrashEntity {

    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "crashinfo")
    private String crashinfo;

    @Column(name = "count")
    private int count;

    @Column(name = "hashcode")
    private int hashcode;

    @Column(name = "state")
    private int state;

    @Column(name = "createtime")
    private long createtime;

    public CrashEntity() {
    }

    public int getId() {
        return id;
    }

    public String getCrashinfo() {
        return crashinfo;
    }

    public void setCrashinfo(String crashinfo) {
        this.crashinfo = crashinfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
