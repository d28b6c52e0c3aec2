package com.garneren.business.mine.tangram;

import com.garneren.business.workspace.BaseConfigurableFragment;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.workspace.handler.event.SimpleClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The "mine" page: a config page whose header is the personal_header cell (type component-personalHeader). A cell tap is posted
 * as a SimpleClickEvent, which the page's subscriber turns into an action; a "setting" cell goes to onSetting first.
 */
public abstract class BaseMinePageFragment extends BaseConfigurableFragment {

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        if ("setting".equals(params.get("word")) && onSetting()) {
            return;
        }
        EventBus.getDefault().post(new SimpleClickEvent(params.get("cellType"), params));
    }

    /** Subclasses refresh the page after a login change. */
    public void onEventLoginRefresh(BaseEvent event) {
    }

    /** The settings entry; true when the subclass handled it. */
    public boolean onSetting() {
        return false;
    }
}
