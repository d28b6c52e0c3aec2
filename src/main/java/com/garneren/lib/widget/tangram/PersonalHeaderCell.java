package com.garneren.lib.widget.tangram;

import android.support.annotation.NonNull;

import com.garneren.lib.widget.tangram.model.DataSourceItem;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 个人中心头部单元格。页面用 setDataSource 放入登录信息（按键 imgUrl、personName、authTitle、
 * authIconVisible、authArrowIconVisible 取值），实名那一行是一个 TwoIconTextCell（JSON 的 "auth"），
 * 点它时以该子单元格为参数交给 SimpleClickSupport，点其余部分以本单元格为参数。
 */
public class PersonalHeaderCell extends BaseCardCell<PersonalHeaderView> {
    private final TwoIconTextCell authCell = new TwoIconTextCell();
    private List<? extends DataSourceItem> dataSource;

    public void setDataSource(List<? extends DataSourceItem> dataSource) {
        this.dataSource = dataSource;
    }

    public TwoIconTextCell getAuthCell() {
        return authCell;
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        JSONObject auth = data.optJSONObject("auth");
        authCell.extras = auth != null ? auth : new JSONObject();
        authCell.parseWith(authCell.extras, resolver);
    }

    @Override
    public void bindView(@NonNull PersonalHeaderView view) {
        super.bindView(view);
        if (dataSource != null && !dataSource.isEmpty()) {
            DataSourceItem item = dataSource.get(0);
            Object img = item.optValue("imgUrl");
            if (img instanceof Integer) {
                view.avatar.setImageResource((Integer) img);
            } else if (img instanceof String) {
                ImageUtils.doLoadImageUrl(view.avatar, (String) img);
            }
            view.name.setText(asString(item.optValue("personName")));
            authCell.getTitleAttr().setText(asString(item.optValue("authTitle")));
            authCell.leftIconVisible = Boolean.TRUE.equals(item.optValue("authIconVisible"));
            authCell.rightIconVisible = Boolean.TRUE.equals(item.optValue("authArrowIconVisible"));
        }
        authCell.serviceManager = serviceManager;
        authCell.pos = pos;
        authCell.bindView(view.authView);
    }

    private static String asString(Object value) {
        return value == null ? "" : value.toString();
    }
}
