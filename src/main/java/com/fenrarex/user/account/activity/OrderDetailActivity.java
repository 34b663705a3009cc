/*
 * Shows the details of one registration order and lets the user cancel it. initData reads the
 * order id, the private-doctor switch, the optional doctor and department ids and the tracker type
 * from the intent, then hands this view to OrderDetailPresenter. setPresenter uses those values to
 * request either the private order detail or the regular order detail, plus the doctor detail.
 * Results come back through the show* callbacks, which fill the views and record regId, the id
 * that a cancel request sends. The "need to know" text folds and unfolds together with a rotating
 * arrow, whose tag and the rotation field track the current state.
 */
package com.fenrarex.user.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.contract.OrderDetailContract;
import com.fenrarex.user.account.presenter.OrderDetailPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.bean.DoctorListBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.pool.OrderEnsureBean;
import com.fenrarex.user.pool.bean.pool.PrivateOrderDetailBean;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.util.TimeUtils;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.FoldTextView;
import com.fenrarex.user.widget.TitleBar;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

public class OrderDetailActivity extends BaseCompatActivity
    implements OrderDetailContract.View, FoldTextView.OnFoldListener, View.OnClickListener {

  /**
   * 订单id
   */
  private int registerId;
  /**
   * 是否是私家医生
   */
  private boolean isPrivate;

  private TitleBar titleBar;
  private RelativeLayout rlInsuranceDetail;
  private RelativeLayout rlNeedKnow;

  private LinearLayout llPictureCode;
  private LinearLayout llDoctorItem;
  private LinearLayout llTakePwd;
  private ImageView imvDirection, imvPictureCode;
  private CircleImageView circleImageView;
  private TextView tvOrderNum;
  private TextView tvDoctorName;
  private TextView tvDoctorLevel;
  private TextView tvHospitalName;
  private TextView tvDepartment;
  private TextView tvAppointmentNum;
  private TextView tvTreatmentPeople;
  private TextView tvAppointmentDate;
  private TextView tvAppointmentFree;
  private TextView tvAddress;
  private TextView tvOrderStatus;
  private TextView tvCancelOrder;
  private TextView tvVisitTime;
  private TextView tvTakePwd;
  private TextView tvWeek;
  private TextView vBeginTime;
  private TextView vEndTime;
  private FoldTextView tvNeedKonw;
  private ScrollView scrollview;

  private OrderDetailPresenter mPresenter;
  private OrderEnsureBean mOrderEnsureBean;
  private DoctorListBean mDoctorListBean;
  /**
   * -1 means the intent carried no doctor id; showDetailSuccess then takes it from the loaded
   * order.
   */
  private int doctorId;
  private int deptId;

  /**
   * Passed unchanged to the private-order detail and cancel calls.
   */
  private int trackerType;

  /**
   * Id taken from the loaded detail and sent by the cancel request. It stays 0 until a detail
   * callback sets it, and it is separate from registerId, which only comes from the intent.
   */
  private int regId;
  /**
   * Last target angle chosen by a click on the fold row. onAnimationEnd reads it to choose the
   * scroll direction; fold() and unfold() do not change it.
   */
  float rotation;
  @Override protected int getLayoutId() {
    return R.layout.activity_order_detail;
  }

  @Override protected void initWidget() {
    super.initWidget();
    initView();
  }

  @Override protected void initData() {
    super.initData();
    doctorId = getIntent().getIntExtra("doctorId", -1);
    deptId = getIntent().getIntExtra("deptId", 0);
    registerId = getIntent().getIntExtra("registerId", -1);
    isPrivate = getIntent().getBooleanExtra("isPrivate", false);
    trackerType = getIntent().getIntExtra("trackerType", 0);
    OrderDetailPresenter.init(this);
  }

  private void initView() {
    imvPictureCode = (ImageView) findViewById(R.id.imv_picture_code);
    llPictureCode = (LinearLayout) findViewById(R.id.ll_picture_code);
    tvOrderNum = (TextView) findViewById(R.id.tv_order_number);
    tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
    tvDoctorLevel = (TextView) findViewById(R.id.tv_doctor_level);
    tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
    tvDepartment = (TextView) findViewById(R.id.tv_department);
    tvAppointmentNum = (TextView) findViewById(R.id.tv_appointment_number);
    tvTreatmentPeople = (TextView) findViewById(R.id.tv_treatment_people);
    tvAppointmentDate = (TextView) findViewById(R.id.tv_appointment_date);
    tvAppointmentFree = (TextView) findViewById(R.id.tv_appointment_free);
    tvAddress = (TextView) findViewById(R.id.tv_address);
    tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    tvVisitTime = (TextView) findViewById(R.id.tv_visit_time);
    tvWeek = (TextView) findViewById(R.id.tv_week);
    vBeginTime = (TextView) findViewById(R.id.tv_beginTime);
    vEndTime = (TextView) findViewById(R.id.tv_endTime);
    tvCancelOrder = (TextView) findViewById(R.id.tv_cancel_order);

    rlInsuranceDetail = (RelativeLayout) findViewById(R.id.rl_insurance_detail);

    tvTakePwd = (TextView) findViewById(R.id.tv_take_pwd);
    llTakePwd = (LinearLayout) findViewById(R.id.ll_take_pwd);
    tvNeedKonw = (FoldTextView) findViewById(R.id.tv_need_know);
    tvNeedKonw.setShowLineRule(0);
    tvNeedKonw.setOnFoldListener(this);
    rlNeedKnow = (RelativeLayout) findViewById(R.id.rl_need_know);
    imvDirection = (ImageView) findViewById(R.id.icon_imv);
    circleImageView = (CircleImageView) findViewById(R.id.iv_doctor_icon);
    llDoctorItem = (LinearLayout) findViewById(R.id.ll_doctor_item);
    scrollview = (ScrollView) findViewById(R.id.scrollview);
    titleBar.setTitleBarActionListener(this);
    rlNeedKnow.setOnClickListener(this);
    tvCancelOrder.setOnClickListener(this);
    llDoctorItem.setOnClickListener(this);
    rlInsuranceDetail.setOnClickListener(this);
  }

  /**
   * A private order needs only one request. A regular order asks for doctor details up front only
   * when the intent supplied a doctor id. Otherwise showDetailSuccess issues that request once the
   * order reveals the doctor, so in either case one doctor request is made.
   */
  @Override public void setPresenter(OrderDetailContract.Presenter presenter) {
    mPresenter = (OrderDetailPresenter) presenter;
    if (isPrivate) {
      mPresenter.getPrivateOrderDetail(registerId, trackerType);
    } else {
      if (doctorId != -1) {
        mPresenter.callDoctorDetail(deptId, doctorId);
      }
      mPresenter.getOrderDetail(registerId);
    }
  }

  @Override public void showNetworkStatusError() {
    ToastHelper.show(R.string.net_not_available_hint);
  }

  @Override public void showResponseError(String error) {
    ToastHelper.show(error);
  }

  @Override public void showResponseFailed(int rid) {
    ToastHelper.show(rid);
  }

  @Override public void showRequestLoading() {
    mLoading.show();
  }

  @Override public void cancelRequestLoading() {
    mLoading.cancel();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_insurance_detail:
        TCAgent.onEvent(this, "订单详情页面-保单详情点击");
        // Before showDetailSuccess has run there is no bean, so the click does nothing.
        if (mOrderEnsureBean == null) {
          return;
        }
        InsuranceDetailActivity.show(this, mOrderEnsureBean);
        break;
      case R.id.rl_need_know:
        TCAgent.onEvent(this, "订单详情页面-就诊须知点击");
        // A null tag means the text is folded; the click unfolds it, turns the arrow to 180
        // degrees and marks the tag, and a second click reverses each step.
        if (imvDirection.getTag() == null) {
          rotation = 180f;
          tvNeedKonw.unfoldContent();
          imvDirection.setTag(true);
        } else {
          rotation = 0f;
          tvNeedKonw.foldContent();
          imvDirection.setTag(null);
        }
        rotateDirectionArrow(rotation);
        break;
      case R.id.ll_doctor_item:
        // mDoctorListBean only exists after showDetailSuccess, so before that, or on the private
        // path, the doctor row ignores clicks.
        if (mDoctorListBean == null) {
          return;
        }
        PoolDetailActivity.show(this, mDoctorListBean, null);
        break;
      case R.id.tv_cancel_order: {
        TCAgent.onEvent(this, "订单详情页面-取消订单点击");
        // Only the right button acts. It cancels by regId through the private or regular call,
        // chosen by the same flag that chose the detail request.
        showAlertDialog("是否取消订单", new CustomAlertDialog.OnAlertClickListener() {
          @Override public void onAlertLeftClick() {
          }

          @Override public void onAlertRightClick() {
            if (isPrivate) {
              mPresenter.callPrivateCancelOrder(regId, trackerType);
            } else {
              mPresenter.callCancelOrder(regId);
            }
          }
        });
      }
      default:
        break;
    }
  }

  private void rotateDirectionArrow(float rotation) {
    // Cancelling any running animation first lets a quick second tap start from the arrow's
    // current angle. rotation() sets an absolute angle, so 0 and 180 always mean folded and
    // unfolded.
    imvDirection.animate().cancel();
    imvDirection.animate()
        .setInterpolator(new DecelerateInterpolator())
        .setDuration(360)
        .rotation(rotation)
        .start();
  }

  /**
   * Keeps the bean for the insurance detail screen and copies the order id into regId for
   * cancelling.
   */
  @Override public void showDetailSuccess(OrderEnsureBean orderEnsureBean) {
    mOrderEnsureBean = orderEnsureBean;
    OrderEnsureBean.RegisterInfo registerInfo = orderEnsureBean.getRegisterInfo();
    regId = registerInfo.getId();
    String strTakePwd = registerInfo.getCheckCode();
    // With an empty time interval the visit time view keeps whatever text it already had.
    if (!TextUtils.isEmpty(registerInfo.getTime_interval())) {
      tvVisitTime.setText(registerInfo.getTime_interval());
    }

    String qrCodeUrl = orderEnsureBean.getQrCodeUrl();
    if (TextUtils.isEmpty(qrCodeUrl)) {
      llPictureCode.setVisibility(View.GONE);
    } else {
      llPictureCode.setVisibility(View.VISIBLE);
      Glide.with(this).load(qrCodeUrl).into(imvPictureCode);
    }

    // The insurance row is only ever shown here, never hidden, so its layout default applies when
    // there is no policy number.
    if (registerInfo.getPolicyNumber() != null) {
      rlInsuranceDetail.setVisibility(View.VISIBLE);
    }
    if (strTakePwd != null) {
      llTakePwd.setVisibility(View.VISIBLE);
      tvTakePwd.setText(strTakePwd);
    }
    // Fills in the doctor and department from the order when the intent had no doctor id, then
    // loads the doctor's portrait.
    if (doctorId == -1) {
      doctorId = registerInfo.getDoctorId();
      deptId = registerInfo.getDeptId();
      mPresenter.callDoctorDetail(deptId, doctorId);
    }

    // For regular orders, status 3 is the one that offers cancelling; the private path uses status
    // 1 instead.
    if (registerInfo.getStatus() == 3) {
      tvCancelOrder.setVisibility(View.VISIBLE);
    }
    String doctorLevelName = registerInfo.getDoctorLevelName();
    String hospitalName = registerInfo.getHospitalName();
    String departName = registerInfo.getDeptName();
    String doctorName = registerInfo.getDoctorName();
    if (TextUtils.isEmpty(registerInfo.getRegisterNum())) {
      tvOrderNum.setText("暂无");
    } else {
      tvOrderNum.setText(registerInfo.getRegisterNum());
    }

    tvOrderStatus.setText(registerInfo.getStatusInfo());
    tvDoctorName.setText(doctorName);
    tvDoctorLevel.setText(doctorLevelName);
    tvHospitalName.setText(hospitalName);
    tvDepartment.setText(departName);
    // Only an empty string becomes 暂无; a null number is passed to setText as it is.
    tvAppointmentNum.setText("".equals(registerInfo.getRegNumber()) ? "暂无" : registerInfo.getRegNumber());
    tvTreatmentPeople.setText(registerInfo.getPatientName());
    tvAppointmentDate.setText(TimeUtils.secondToDate(registerInfo.getYyTime()));
    tvWeek.setText(TimeUtils.secondToWeek(registerInfo.getYyTime()));
    vBeginTime.setText(DateUtil.formatStringTime(registerInfo.getBeginTime(), "HH:mm") + "—");
    vEndTime.setText(DateUtil.formatStringTime(registerInfo.getEndTime(), "HH:mm"));
    // 挂号费
    if (registerInfo.getRegisterFee() == null) {
      tvAppointmentFree.setText(getResources().getString(R.string.locale_pay));
    } else {
      if (registerInfo.getRegisterFee().equals("0")) {
        tvAppointmentFree.setText(getResources().getString(R.string.locale_pay));
      } else {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        df.setRoundingMode(RoundingMode.HALF_UP);
        Double registFee = Double.valueOf(registerInfo.getRegisterFee());
        tvAppointmentFree.setText("\u00A5 " + df.format(registFee));
      }
    }
    tvAddress.setText(registerInfo.getHospitalAddress());

    // Built from the order so that a tap on the doctor row can open PoolDetailActivity with the
    // doctor, department and hospital already known.
    mDoctorListBean = new DoctorListBean();
    mDoctorListBean.setLevelName(doctorLevelName);
    mDoctorListBean.setHospitalName(hospitalName);
    mDoctorListBean.setDptName(departName);
    mDoctorListBean.setDocName(doctorName);
    mDoctorListBean.setHospitalId(registerInfo.getHospitalId());
    mDoctorListBean.setDocId(doctorId);
    mDoctorListBean.setDeptId(deptId);
    // The two tabs indent the first line of the notice.
    tvNeedKonw.setText("\t\t"+getText(R.string.patient_need_know));
  }

  /**
   * Private orders use one id, orderId, as regId, as the shown order number and as the appointment
   * number. This path sets neither mOrderEnsureBean nor mDoctorListBean, so the insurance and
   * doctor rows return early on click unless showDetailSuccess also ran.
   */
  @Override public void showPrivateDetailSuccess(PrivateOrderDetailBean orderDetailBean) {
    regId = orderDetailBean.getOrderId();
    RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_doctor_m).error(R.mipmap.pic_doctor_m);
    getImageLoader().load(orderDetailBean.getPortrait())
        .apply(options).thumbnail(1f)
        .into(circleImageView);

    if (orderDetailBean.getStatus() == 1) {
      tvCancelOrder.setVisibility(View.VISIBLE);
    }
    String doctorLevelName = orderDetailBean.getDoctorTitleName();
    String hospitalName = orderDetailBean.getHospitalName();
    String departName = orderDetailBean.getDepartmentName();
    String doctorName = orderDetailBean.getDoctorName();

    tvOrderNum.setText(""+regId);
    // Status codes 1 to 4 map to waiting, refunded, visited and missed; any other value leaves the
    // status text unchanged.
    if (orderDetailBean.getStatus() == 1){
      tvOrderStatus.setText("待就诊");
    }else if (orderDetailBean.getStatus() == 2){
      tvOrderStatus.setText("已退号");
    }else if (orderDetailBean.getStatus() == 3){
      tvOrderStatus.setText("已就诊");
    }else if (orderDetailBean.getStatus() == 4){
      tvOrderStatus.setText("爽约");
    }
    tvDoctorName.setText(doctorName);
    tvDoctorLevel.setText(doctorLevelName);
    tvHospitalName.setText(hospitalName);
    tvDepartment.setText(departName);
    tvAppointmentNum.setText(""+regId);
    tvTreatmentPeople.setText(orderDetailBean.getMemberName());
    String week = "";
    // The duty date is parsed as yyyy-MM-dd and the milliseconds are divided by 1000, because
    // secondToWeek takes seconds, as with getYyTime above. If parsing fails, week stays empty and
    // the week view shows only the spaces and the visit date code.
    try {
       Date date = TimeUtils.stringToDate(orderDetailBean.getDutyDate(),"yyyy-MM-dd");
      long time = TimeUtils.dateToLong(date)/1000;
      week = TimeUtils.secondToWeek(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    tvAppointmentDate.setText(orderDetailBean.getDutyDate());
    tvWeek.setText(week+"  "+orderDetailBean.getVisitDateCode());
    // The fee is numeric here, so 0 shows the pay-at-hospital text and anything else is shown with
    // two decimals, rounded half up.
    if (orderDetailBean.getRegisteredFee() == 0) {
      tvAppointmentFree.setText(getResources().getString(R.string.locale_pay));
    } else {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        df.setRoundingMode(RoundingMode.HALF_UP);
        tvAppointmentFree.setText("\u00A5 " + df.format(orderDetailBean.getRegisteredFee()));
    }
    tvAddress.setText(orderDetailBean.getHospitalAddress());
    tvNeedKonw.setText("\t\t"+getText(R.string.patient_need_know));
  }

  @Override public void showCancelOrderSuccess(String detailMsg) {

    TCAgent.onEvent(this, "取消订单", "取消成功");
    ToastHelper.show(detailMsg);
    // Closes the screen after a successful cancel, so the stale status is never shown.
    finish();
  }

  @Override public void showCancelOrderFailure(String detailMsg) {
    ToastHelper.show(detailMsg);
    TCAgent.onEvent(this, "取消订单", "取消失败");
  }

  @Override public void showGetDoctorDetailSuccess(DoctorDetail doctorDetail) {
    if (doctorDetail == null) {
      return;
    }
    // docSex 1 gets the female placeholder and any other value the male one. The image path is
    // built by appending docPic to a fixed prefix.
    if (doctorDetail.getDocSex() == 1) {
      RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_doctor_f).error(R.mipmap.pic_doctor_f);
      getImageLoader().load("http://images.example/images/doctor/v2.0/" + doctorDetail.getDocPic()+"")
          .apply(options).thumbnail(1f)
          .into(circleImageView);
    } else {
      RequestOptions options = new RequestOptions().placeholder(R.mipmap.pic_doctor_m).error(R.mipmap.pic_doctor_m);
      getImageLoader().load("http://images.example/images/doctor/v2.0/" + doctorDetail.getDocPic()+"")
          .apply(options).thumbnail(1f)
          .into(circleImageView);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name, so the analytics time covers only
    // the span in which this screen is resumed.
    TCAgent.onPageStart(this, "订单详情");
  }

  @Override public void onPause() {
    super.onPause();
    TCAgent.onPageEnd(this, "订单详情");
  }

  /**
   * Called by the FoldTextView when it folds itself; resetting the tag keeps the next row click in
   * step, so that click unfolds.
   */
  @Override public void fold() {
    imvDirection.setTag(null);
    rotateDirectionArrow(0f);
  }

  @Override public void unfold() {
    imvDirection.setTag(true);
    rotateDirectionArrow(180f);
  }

  /**
   * After a fold or unfold the scroll view jumps to the top when rotation is 0, otherwise to the
   * bottom. Posting to the UI thread keeps the scroll on the main thread whatever thread the
   * listener is called from.
   */
  @Override public void onAnimationEnd() {
    if (0f == rotation){
      runOnUiThread(new Runnable() {
        @Override public void run() {
          scrollview.fullScroll(ScrollView.FOCUS_UP);
        }
      });
    }else {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          scrollview.fullScroll(ScrollView.FOCUS_DOWN);
        }
      });
    }
  }
}
