/*
 * String accessors an item must expose, covering area, department and task fields plus an id and
 * an info URL.
 */
package com.garneren.business.search.more.model.task;

public interface IMultiPickBean {

    String getAreaCodeText();

    String getId();

    String getDeptName();

    String getDeptCode();

    String getAreacode();

    String getTaskName();

    String getTaskCode();

    String getTaskInfoUrl();
}
