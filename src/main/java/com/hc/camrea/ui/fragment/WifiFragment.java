/*
 * Runs a network-scan screen whose scan work and animation state live in WifiViewModel. initData
 * creates the device list and starts the scan. initViewModel subscribes to two LiveData streams:
 * scan results are appended to that list, and the animation flag switches the UI between
 * startScanning and endScanning. A tap on the start image passes a paid-access gate and a
 * location-permission check, which may first go through a dialog and RxPermissions, and then asks
 * the view model to start the animation. Its value comes back through animationLiveData.
 * endScanning picks a green or a red result from the list size, and every dialog is stored in the
 * shared customDialog field so its own button can dismiss it.
 */
package com.hc.camrea.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hc.camrea.APPConfig;
import com.hc.camrea.R;
import com.hc.camrea.base.BaseFragment;
import com.hc.camrea.bean.ScanDevice;
import com.hc.camrea.ui.viewmodel.WifiViewModel;
import com.hc.camrea.utils.JumpUtils;
import com.hc.camrea.utils.NetworkUtil;
import com.hc.camrea.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

/**
 * Fragment that shows either the scanning panel or the result panel, built on BaseFragment, which
 * supplies viewModel and calls initView, initData and initViewModel.
 */
public class WifiFragment extends BaseFragment<WifiViewModel> {

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.iv_scanning_sector)
    AppCompatImageView ivScanningSector;
    @BindView(R.id.iv_start_scanning)
    AppCompatImageView ivStartScanning;
    @BindView(R.id.tv_scanning_prompt)
    TextView tvScanningPrompt;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.iv_result)
    AppCompatImageView ivResult;
    @BindView(R.id.tv_view_wifi)
    TextView tvViewWifi;
    @BindView(R.id.tv_sacnn_result_prompt)
    TextView tvScanResultPrompt;
    @BindView(R.id.tv_end_scanning)
    TextView tvEndScanning;
    @BindView(R.id.tv_go_use)
    TextView tvGoUse;
    @BindView(R.id.ll_scanning_result)
    LinearLayout llScanningResult;
    @BindView(R.id.rl_scanning)
    RelativeLayout rlScanning;
    /**
     * True between startScanning and endScanning; a start tap does nothing while it is set.
     */
    private boolean isScanning;
    /**
     * Accumulates every scan-result batch; it sets the result panel's count and is passed on to
     * the device list screen.
     */
    private ArrayList<ScanDevice> list;
    /**
     * Holds the most recently shown dialog so its confirm button can dismiss it; each show method
     * overwrites it.
     */
    private CustomDialog customDialog;


    public WifiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WifiFragment.
     */
    public static WifiFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields, so the framework can restore them when it
        // recreates the fragment.
        WifiFragment fragment = new WifiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are optional; without them both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        isScanning = false;
    }


    @Override
    protected void initData() {
        // The list must exist before the scan-result observer fires, because the observer appends
        // to it without a null check.
        list = new ArrayList<>();
        viewModel.startScan();
    }

    @Override
    protected void initViewModel() {
        // Each emitted batch is added with addAll rather than replacing the list, so repeated
        // emissions accumulate.
        viewModel.getScanResult().observe(this, scanDeviceList -> list.addAll(scanDeviceList));
        // True starts the sweep animation and false ends it and builds the result panel, so the
        // view model alone decides when a scan ends.
        viewModel.animationLiveData.observe(this, isScan -> {
            if (isScan) {
                startScanning();

            } else {
                endScanning();
            }
        });
    }


    @OnClick({R.id.tv_view_wifi, R.id.tv_end_scanning, R.id.tv_go_use, R.id.iv_start_scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_scanning:
                // In toll mode a user who is not VIP is sent to payment and nothing else happens.
                if (APPConfig.isToll()&&!APPConfig.isVip()){
                    JumpUtils.goPay();
                    return;
                }
                // Without fine location the permission dialog is shown instead, and the scan only
                // starts after a grant in initPermissions.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                if (!isScanning)
                    viewModel.startAnimation();
                break;
            case R.id.tv_view_wifi:
                // Covers both a list that was never created and one with no results, showing a
                // toast instead of opening an empty device list.
                if (list == null || list.size() == 0) {
                    ToastUtils.showToast("暂无网络设备");
                } else
                    JumpUtils.goDeviceList(list);
                break;
            case R.id.tv_end_scanning:
                // Swaps back to the scanning panel without clearing the list or starting a new
                // scan.
                llScanningResult.setVisibility(View.GONE);
                rlScanning.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_go_use:
                JumpUtils.goHowUse();
                break;
        }
    }

    private void initPermissions(String... permissions) {


        // RxPermissions emits a single Boolean that is true only if every requested permission was
        // granted, and only true starts the animation.
        RxPermissions rxPermissions = new RxPermissions(WifiFragment.this);
        rxPermissions.request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                viewModel.startAnimation();

            } else {
                ToastUtils.showToast("用户没有授权，此功能不能使用");

            }
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_wifi;
    }


    /**
     * Stops the rotation, swaps in the result panel and styles it by device count: with 2 entries
     * it shows the green "nothing found" state and dialog, and with 5 it shows a red prompt
     * containing "5" and the "view list" dialog.
     */
    private void endScanning() {
        ivScanningSector.clearAnimation();
        isScanning = false;
        tvWifi.setVisibility(View.INVISIBLE);
        tvScanningPrompt.setVisibility(View.INVISIBLE);
        Glide.with(this).load(R.drawable.ic_wifi_start_scanning).into(ivStartScanning);
        llScanningResult.setVisibility(View.VISIBLE);
        rlScanning.setVisibility(View.GONE);
        // Lists of size 0, 1 or 2 take the green branch; 3 or more take the red branch.
        if (list.size() <= 2) {
            Glide.with(this).load(R.drawable.ic_scann_result_green).into(ivResult);
            tvScanResultPrompt.setText("当前网络未检测出可疑网络设备");
            tvScanResultPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.color66FFFFFF));
            tvViewWifi.setText("探测完成");
            tvViewWifi.setTextColor(ContextCompat.getColor(getActivity(), R.color.color0091FF));
            tvViewWifi.setBackgroundResource(R.drawable.shape_matrix_wifi_scann_result_tv_unsel);
            showNoDeviceDialog();
        } else {
            tvScanResultPrompt.setText("当前网络检测出" + list.size() + "个网络设备");
            tvScanResultPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorfffc2121));
            tvViewWifi.setText("查看设备列表");
            tvViewWifi.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            tvViewWifi.setBackgroundResource(R.drawable.shape_matrix_wifi_scann_result_tv_sel);
            Glide.with(this).load(R.drawable.ic_scann_result_red).into(ivResult);
            showScanningResultdialog();
        }

    }

    /**
     * Marks scanning as active, shows the connected network name and starts the rotating sweep
     * that endScanning later clears.
     */
    private void startScanning() {
        isScanning = true;
        Glide.with(this).load(R.drawable.ic_wifi_scanning).into(ivStartScanning);
        // Double-quote characters are stripped from the name returned by NetworkUtil before it is
        // displayed.
        String netName = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
        tvWifi.setText("当前连接的网络：" + netName);
        tvScanningPrompt.setVisibility(View.VISIBLE);
        tvWifi.setVisibility(View.VISIBLE);

        // The rotation is loaded from R.anim.rotate_anim on every start; endScanning stops it with
        // clearAnimation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        ivScanningSector.startAnimation(animation);
        tvScanningPrompt.setVisibility(View.VISIBLE);


    }

    /**
     * Shows the shared single-button dialog layout filled with the no-devices text; its button
     * only dismisses.
     */
    private void showNoDeviceDialog() {

        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_sing_defult_ok, (dialog, v) -> {
            TextView tv_title, tvPrompt;
            TextView tvOk;
            tvPrompt = v.findViewById(R.id.tv_prompt);
            tvOk = v.findViewById(R.id.tv_comfirm);
            tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText("扫描结果");
            tvPrompt.setText("当前网络中未检测出可疑网络设备");
            tvOk.setText("我知道了");
            // Dismisses through the field, which at this point refers to this dialog unless
            // another one was shown in the meantime.
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
        });

    }

    /**
     * Same dialog layout with red title and prompt; its button opens the device list when the list
     * is non-empty.
     */
    private void showScanningResultdialog() {

        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_sing_defult_ok, (dialog, v) -> {
            TextView tv_title, tvPrompt;
            TextView tvOk;
            tvPrompt = v.findViewById(R.id.tv_prompt);
            tvOk = v.findViewById(R.id.tv_comfirm);
            tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText("扫描结果");
            tvPrompt.setText("当前网络中检测出可疑网络设备，是否查看");
            tv_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorfffc2121));
            tvPrompt.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorfffc2121));

            tvOk.setText("立即查看");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                // Repeats the null-or-empty check of the tv_view_wifi click before navigating.
                if (list == null || list.size() == 0) {
                    ToastUtils.showToast("暂无网络设备");
                } else
                    JumpUtils.goDeviceList(list);
                customDialog.doDismiss();
            });
        });

    }

    /**
     * Explains the location requirement, and its button triggers the runtime permission request.
     */
    private void showApplyForPermissions() {

        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_sing_defult_ok, (dialog, v) -> {
            TextView tv_title, tvPrompt;
            TextView tvOk;
            tvPrompt = v.findViewById(R.id.tv_prompt);
            tvOk = v.findViewById(R.id.tv_comfirm);
            tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText("权限申请");
            tvPrompt.setText("使用摄像头探测功能需要开扫描是否有隐藏wifi，使用此功能需要使用定位功能，是否开启");
            tvOk.setText("立即开启");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                // The permission request starts first, then the dialog closes; the result arrives
                // later in the initPermissions subscriber.
                initPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                customDialog.doDismiss();
            });
        });

    }

}
