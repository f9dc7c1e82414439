/*
 * Shows the alert records of one garden, named and identified by the intent extras, each with an
 * icon taken from a local icon cache. fetchData runs an icon sync request and the alarm page
 * request in parallel and zips their results. Icons from the sync are written to the database,
 * then every alarm becomes a WarnBean using the cached icon whose key matches its base parameter.
 * Tapping a row's child view expands or collapses that row's detail section.
 */
package com.ixrivo.smartgarden.module.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.TimeUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.dao.IconBean;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.expand.ExpandableLayout;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseListActivity;
import com.ixrivo.smartgarden.base.BaseListConfig;
import com.ixrivo.smartgarden.common.db.DbHelperImpl;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.message.adapter.WarnMessageAdapter;
import com.ixrivo.smartgarden.module.message.bean.GardenAlarmBean;
import com.ixrivo.smartgarden.module.message.bean.GardenAlarmResult;
import com.ixrivo.smartgarden.module.message.bean.GardenAlertPageBean;
import com.ixrivo.smartgarden.module.message.bean.GardenParaBean;
import com.ixrivo.smartgarden.module.message.bean.IconSvgResult;
import com.ixrivo.smartgarden.module.message.bean.WarnBean;
import com.ixrivo.smartgarden.module.message.bean.WarnBeanList;
import com.ixrivo.smartgarden.widget.decoration.WarnMessageItemDecoration;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WarnMessageActivity extends BaseListActivity<WarnBean> {

    private static final String KEY_ID = "gardenId";
    private static final String KEY_NAME = "gardenName";

    public static void start(Context context, String gardenId, String gardenName) {
        context.startActivity(getStartIntent(context, gardenId, gardenName));
    }

    /**
     * The name extra becomes the page title and the id extra selects the garden in the alert
     * request, so callers need to set both.
     */
    public static Intent getStartIntent(Context context, String gardenId, String gardenName) {
        Intent intent = new Intent(context, WarnMessageActivity.class);
        intent.putExtra(KEY_ID, gardenId);
        intent.putExtra(KEY_NAME, gardenName);
        return intent;
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle("一号大棚")
                .build();
    }

    @Override
    protected void initBeforeFetchData() {
        // The title set in initConfig is replaced here by the garden name extra.
        setTitle(getIntent().getStringExtra(KEY_NAME));
        listRv.addItemDecoration(new WarnMessageItemDecoration());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition returns null when the row is not laid out, and then the tap
                // does nothing.
                View itemView = adapter.getViewByPosition(listRv, position, R.id.expand_layout);
                if (itemView != null) {
                    ExpandableLayout expandableLayout = (ExpandableLayout) itemView;
                    expandableLayout.setInterpolator(new OvershootInterpolator());
                    expandableLayout.toggle();
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<WarnBean, BaseViewHolder> getAdapter() {
        return new WarnMessageAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int pageNum) {

        // An empty stored time means no sync has yet returned icons, so the full icon request is
        // sent; otherwise only icons updated since that time are requested.
        String lastIconSyncTime = UserSp.getString(ConfigConstant.KEY_LOCAL_SVG_UPDATE_TIME);

        Observable<IconSvgResult> observableIcon;
        if (StringUtil.isNotEmpty(lastIconSyncTime)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("updateTime", lastIconSyncTime);
            observableIcon = HttpUtil.commonApi().getIconByTime(params).subscribeOn(Schedulers.io());
        } else {
            HashMap<String, ArrayList<String>> params = new HashMap<>();
            params.put("baseParameters", new ArrayList<String>());
            // The full request sends an empty baseParameters list.
            observableIcon = HttpUtil.commonApi().getIconData(params).subscribeOn(Schedulers.io());
        }

        GardenAlertPageBean gardenAlertPageBean = new GardenAlertPageBean();
        gardenAlertPageBean.setPageSize(Constants.PAGE_SIZE);
        gardenAlertPageBean.setPageNum(pageNum);
        // The alert query is paged with Constants.PAGE_SIZE, filtered by the garden id extra, and
        // sent as JSON under the key pageBean.
        gardenAlertPageBean.setParam(new GardenParaBean(getIntent().getStringExtra(KEY_ID)));

        HashMap<String, Object> obj = new HashMap<>();
        obj.put("pageBean", gardenAlertPageBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.toJson(obj));

        Observable<GardenAlarmResult> observableGarden = HttpUtil.gardenApi().getPageGardenAlert(requestBody).subscribeOn(Schedulers.io());

        // zip emits only after both requests succeed; if either fails, the whole call goes to
        // onFail, so a failed icon sync also blocks the alert list. Both sources subscribe on
        // Schedulers.io(), so this combining function and its database work run off the main
        // thread.
        Observable.zip(observableIcon, observableGarden, new BiFunction<IconSvgResult, GardenAlarmResult, WarnBeanList>() {
            @Override
            public WarnBeanList apply(IconSvgResult iconSvgResult, GardenAlarmResult gardenAlarmResult) throws Exception {
                //缓存icon解析
                ArrayList<IconBean> dataIcon = iconSvgResult.getData();
                // The sync time advances only when icons arrived. An empty reply keeps the old
                // time, and the next fetch asks again from it.
                if (dataIcon != null && dataIcon.size() > 0) {
                    DbHelperImpl.get().getDaoSession().getIconBeanDao().insertOrReplaceInTx(dataIcon);
                    UserSp.putString(ConfigConstant.KEY_LOCAL_SVG_UPDATE_TIME, TimeUtil.getNowDatetime());
                }
                //解析预警数据
                ArrayList<WarnBean> list = new ArrayList<>();
                // All cached icons are read back, including those stored by earlier syncs, so
                // matching still works when this sync returned nothing.
                List<IconBean> iconList = DbHelperImpl.get().getDaoSession().getIconBeanDao().queryBuilder().list();
                List<GardenAlarmBean> alarmBeanList = gardenAlarmResult.getData();
                if (alarmBeanList != null && alarmBeanList.size() > 0) {
                    for (int i = 0; i < alarmBeanList.size(); i++) {
                        WarnBean warnBean = new WarnBean();
                        // When no cached icon matches the alarm's base parameter, the WarnBean
                        // gets no image value, while its other fields are still filled.
                        IconBean iconBean = findIconByKey(iconList, alarmBeanList.get(i).getBase_parameter());
                        if (iconBean != null) {
                            warnBean.setImgValue(iconBean.getImgValue());
                        }
                        warnBean.setImgName(alarmBeanList.get(i).getParameter_name());
                        warnBean.setStartTime(alarmBeanList.get(i).getStartTime());
                        warnBean.setResumeTime(alarmBeanList.get(i).getResumTime());
                        warnBean.setAlarm(alarmBeanList.get(i).isAlarm());
                        warnBean.setAlarmValue(alarmBeanList.get(i).getAlarmValue());
                        list.add(warnBean);
                    }
                }

                WarnBeanList warnBeanList = new WarnBeanList();
                // The combined result carries the alarm response's code and message, not the icon
                // response's.
                warnBeanList.setResultCode(gardenAlarmResult.getResultCode());
                warnBeanList.setResultMsg(gardenAlarmResult.getResultMsg());
                warnBeanList.setData(list);

                return warnBeanList;
            }
        }).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<WarnBeanList>() {
                    @Override
                    public void onSuccess(WarnBeanList result) {
                        handleListData(result.getData());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        handleError(e.getMessage());
                    }
                });
    }

    /**
     * Linear search returning the first icon whose image key equals key, or null when the list or
     * key is null or nothing matches. For a key matching the second of three icons, the loop stops
     * after two checks.
     */
    private IconBean findIconByKey(List<IconBean> list, String key) {
        IconBean iconBean = null;
        if (list == null || key == null) return iconBean;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImgKey().equals(key)) {
                iconBean = list.get(i);
                break;
            }
        }
        return iconBean;
    }
}
