package com.garneren.business.workspace.widget.event;

import com.garneren.lib.workspace.bean.InteractionNewsBean;

import java.util.List;

/**
 * A tap on one line of the news marquee: the list it shows and the tapped position.
 */
public class MarqueeNewsClickEvent {
    private final List<InteractionNewsBean> dataSource;
    private final int clickPosition;

    public MarqueeNewsClickEvent(List<InteractionNewsBean> dataSource, int clickPosition) {
        this.dataSource = dataSource;
        this.clickPosition = clickPosition;
    }

    public List<InteractionNewsBean> getDataSource() {
        return dataSource;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
