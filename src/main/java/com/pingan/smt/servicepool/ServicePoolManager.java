/*
 * Keeps service pool entries in a DBFlow table and also in an in-memory map keyed by identifier,
 * and answers route lookups from the map or, while the map is empty, from the table. init must run
 * first, because it registers the generated database holder with FlowManager before any query. The
 * map is filled by queryServicePoolAll, insertServiceMap and insertServiceList, and deleteService
 * and deleteAllData clear the map and the table together. Most methods are synchronized on the
 * single shared instance.
 */
package com.pingan.smt.servicepool;

import android.content.Context;

import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.servicepoolGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务盒实体工具类
 */
public class ServicePoolManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServicePoolManager instance;

    /**
     * Returns the internal map itself, so callers see later inserts and deletes.
     */
    public Map<String, ServicePoolBean> getServiceMap() {
        return serviceMap;
    }

    private Map<String, ServicePoolBean> serviceMap = new HashMap<>(16);

    private ServicePoolManager() {

    }

    public static ServicePoolManager getInstance() {
        if (instance == null) {
            synchronized (ServicePoolManager.class) {
                if (instance == null) {
                    instance = new ServicePoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询路由
     *
     * @param id 服务的唯一标识
     * @return routePath
     */
    public synchronized String queryRoutePath(String id) {
        ServicePoolBean service;
        // Once any entry is cached, only the map is consulted, so an id that exists only in the
        // table then returns "". Callers get "" for any id that is not found.
        if (serviceMap.isEmpty()) {
            service = SQLite.select().from(ServicePoolBean.class).where(ServicePoolBean_Table.identifier.eq(id)).querySingle();
        } else {
            service = serviceMap.get(id);
        }
        if (service != null) {
            return service.route;
        } else {
            return "";
        }
    }

    /**
     * 插入一条数据
     */
    public void insertService(ServicePoolBean servicePoolBean) {
        // Writes only to the table; the map is not updated and this method is not synchronized.
        servicePoolBean.save();
    }

    /**
     * 插入一组数据
     */

    public synchronized void insertServiceList(List<ServicePoolBean> list) {
        // The map is updated before rows are saved; when identifiers are duplicated, the last item
        // in the list wins in the map.
        insertServiceMap(list);
        for (ServicePoolBean item : list) {
            item.save();
        }
    }

    /**
     * 存入服务盒列表集合
     * @param list
     */
    public synchronized void insertServiceMap(List<ServicePoolBean> list) {
         for (ServicePoolBean item : list) {
             serviceMap.put(item.identifier,item);
        }
    }



    /**
     * 从DB中查询服务盒列表并保存到内存中
     */
    public synchronized List<ServicePoolBean> queryServicePoolAll() {
        List<ServicePoolBean> services =
                SQLite.select().from(ServicePoolBean.class).queryList();
         for (ServicePoolBean item : services) {
            serviceMap.put(item.identifier,item);
        }
        return services;
    }
   
    /**
     * 删除服务
     */
    public synchronized void deleteService(List<String> deleteIds) {
         for (String deleteStr : deleteIds) {
            // Each id is deleted from the table and from the map in the same pass.
            SQLite.delete()
                    .from(ServicePoolBean.class)
                    .where(ServicePoolBean_Table.identifier.eq(deleteStr)).execute();
              serviceMap.remove(deleteStr);
        }
    }

    /**
     *删除所有数据
     */
    public synchronized void deleteAllData() {
        serviceMap.clear();
        Delete.tables(ServicePoolBean.class);
    }


    public void init(Context context) {
        FlowConfig config = new FlowConfig.Builder(context)
                .addDatabaseHolder(servicepoolGeneratedDatabaseHolder.class)
                .build();
        // Must run before any SQLite query in this class.
        FlowManager.init(config);
    }
}
