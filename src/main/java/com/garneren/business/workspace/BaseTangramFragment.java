package com.garneren.business.workspace;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.business.workspace.api.impl.TConfigDaoImpl;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.workspace.api.ConfigDaoParams;
import com.garneren.lib.workspace.bean.ConfigItem;
import com.garneren.lib.workspace.bean.ConfigResp;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.event.NotValidEvent;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A page of Tangram cards built from a config id. The config comes from the asset
 * "&lt;configId&gt;.json" (a JSON array of cards) and, unless isOnlyUseLocalConfig, from the config
 * centre, whose answer replaces the local one. Cards that name a "load" get their data from the
 * CardLoadHandler registered under that name. A tap on a cell becomes a map of its fields, with
 * "word" holding its onClick, and goes to onCellClick.
 */
public abstract class BaseTangramFragment extends RxFragment {

    protected Context mContext;
    protected TangramEngine engine;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final HashMap<String, CardLoadHandler> cardLoadHandlers = new HashMap<>();

    protected abstract String getConfigId();

    protected abstract int getLayoutId();

    protected abstract void addCell(TangramEngineBuilder builder);

    protected boolean isOnlyUseLocalConfig() {
        return true;
    }

    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
    }

    protected void onCellClick(HashMap<String, String> params) {
    }

    protected void onReceivedConfig(ConfigItem configItem) throws JSONException {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotValidEvent event) {
    }

    public TangramEngine getEngine() {
        return engine;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TangramEngineBuilder builder = new TangramEngineBuilder(mContext);
        addCell(builder);
        engine = builder.build();
        engine.bindView((RecyclerView) view.findViewById(R.id.workspace_recycler_view));
        initCardLoadHandlers(cardLoadHandlers);
        engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, LoadedCallback callback) {
                CardLoadHandler handler = cardLoadHandlers.get(card.load);
                if (handler == null) {
                    callback.fail(false);
                } else {
                    handler.loadData(engine, card, callback);
                }
            }
        }));
        SimpleClickSupport clickSupport = new SimpleClickSupport() {
            @Override
            public void defaultClick(View targetView, BaseCell cell, int eventType) {
                onCellClick(cellToParams(cell));
            }
        };
        clickSupport.setOptimizedMode(true);
        engine.addSimpleClickSupport(clickSupport);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadConfig();
    }

    /** Shows the local config, then, if allowed, the config centre's. */
    protected void loadConfig() {
        String local = readAsset(getConfigId() + ".json");
        if (local != null) {
            ConfigItem item = new ConfigItem();
            item.configId = getConfigId();
            item.configContent = local;
            showConfig(item);
        }
        if (isOnlyUseLocalConfig()) {
            onConfigLoaded();
            return;
        }
        disposables.add(Single.fromCallable(() -> {
            ConfigResp resp = new TConfigDaoImpl(mContext).getConfig(new ConfigDaoParams(getConfigId(), null, null, null));
            return resp == null || resp.list == null || resp.list.isEmpty() ? new ConfigItem() : resp.list.get(0);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConfigItem>() {
            @Override
            public void accept(ConfigItem item) throws Exception {
                if (!TextUtils.isEmpty(item.configContent)) {
                    showConfig(item);
                }
                onConfigLoaded();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onConfigLoaded();
            }
        }));
    }

    /** Called once the config for this round is shown (or could not be fetched). */
    protected void onConfigLoaded() {
    }

    private void showConfig(ConfigItem item) {
        try {
            engine.setData(new JSONArray(item.configContent));
            onReceivedConfig(item);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        CardLoadSupport loadSupport = engine.getService(CardLoadSupport.class);
        for (Card card : engine.getGroupBasicAdapter().getGroups()) {
            if (!TextUtils.isEmpty(card.load) && cardLoadHandlers.containsKey(card.load)) {
                loadSupport.doLoad(card);
            }
        }
    }

    private String readAsset(String name) {
        try (InputStream in = mContext.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** A cell's fields as strings, with cellType, id and "word" (its onClick). */
    protected static HashMap<String, String> cellToParams(BaseCell cell) {
        HashMap<String, String> params = new HashMap<>();
        if (cell.extras != null) {
            Iterator<String> keys = cell.extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, cell.extras.optString(key));
            }
        }
        params.put("cellType", cell.stringType);
        params.put("id", cell.id);
        if (!params.containsKey("word") && params.containsKey("onClick")) {
            params.put("word", params.get("onClick"));
        }
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        disposables.clear();
        if (engine != null) {
            engine.destroy();
        }
    }
}
