/*
 * Keeps the signed-in account and related lookup data for the app, holding each category as
 * Gson-serialized JSON in its own private SharedPreferences file and, for the main user, QYi user,
 * base config and update info, also in memory. Static entry points forward to one instance created
 * by init(Application), so init must run before any other call, or the INSTANCE dereferences throw
 * NullPointerException. Saving the main user through login or updateUserInfoCache also starts a
 * network fetch of the family-member list using that user's token. logout wipes the user, family
 * members, base config and update info together.
 */
package com.fenrarex.user.account.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.fenrarex.user.account.bean.BaseInfo;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.account.bean.UpdateInfo;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.contract.AddPatientContract;
import com.fenrarex.user.account.contract.PatientListContract;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResponseCallback;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.bean.pool.NationalityBean;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.qyi.bean.GetQYiPatientResult;
import com.fenrarex.user.qyi.bean.SaveUserResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AccountHelper {

	private static final String TAG = AccountHelper.class.getSimpleName();


	/**
	 * Preference file names are the *_INFO constants and the JSON key inside each file is the
	 * matching *_KEY; every file holds just that one key, which is why the clear methods can wipe
	 * a whole file.
	 */
	private static final String USER_KEY = "user";
	private static final String USER_INFO = "user_info";



	/**
	 * The QYi patient, nationality, nation and province lists below are stored like the others but
	 * are never cleared by logout, so they survive a sign-out.
	 */
	private static final String QYI_PATIENT_KEY = "qyi_patient";
    private static final String QYI_PATIENT_INFO = "qyi_patient_info";
    private static final String NATIONALITY_KEY = "nationality";
    private static final String NATIONALITY_INFO = "nationality_info";
    private static final String NATION_KEY = "nation";
    private static final String NATION_INFO = "nation_info";
    private static final String ALL_PROVINCE_KEY = "all_province";
    private static final String ALL_PROVINCE_INFO = "all_province_info";

	/**
	 * The QYi login flag lives only in memory: saveQUser sets it and clearQUser resets it, and
	 * nothing restores it from preferences, so after a process restart it reads false even when
	 * getQUserInfo can still load a stored QYi user.
	 */
	private static boolean isQYiLogin = false;
	/**
	 * The session id strings below start empty, are never written to preferences, and are kept
	 * only for the life of the process.
	 */
	private static String ZYYF_JSESSIONID = "";


    private static String YD2Y_JSESSIONID = "";

	/**
     * 缓存用户对象
     */
	private UserInfo mCacheUserInfo;
	/**
	 * 缓存 基础配置对象
	 */
	private BaseInfo mBaseInfo;
	/**
	 * Unlike the user object, the base config held in mBaseInfo is filled only by getCacheBaseInfo
	 * and reset only by clearBaseInfo.
	 */
	private static final String BASE_INFO_KEY = "base_key";
	private static final String BASE_INFO = "base_info";
	/**
	 * 缓存 更新对象
	 */
	private UpdateInfo mUpdateInfo;
	private static final String UPDATE_INFO_KEY = "update_key";
	private static final String UPDATE_INFO = "update_info";

	private static final String PATIENT_KEY = "patient";
	private static final String PATIENT_INFO = "patient_info";

    private static final String QUSER_KEY = "quser";
    private static final String QUSER_INFO = "quser_info";

	/**
     * 缓存 QYi 用户对象
     */
    private SaveUserResult.UserBean mCacheQUserInfo;

	/**
	 * The lint suppression covers keeping a Context in a static field; the stored Context is the
	 * Application, which lives as long as the process.
	 */
	@SuppressLint("StaticFieldLeak")
	private static AccountHelper INSTANCE;

	private Application mApplication;

	private AccountHelper(Application application){
		this.mApplication = application;
	}

	public static void init(Application application){
		if (INSTANCE == null) {
			synchronized (AccountHelper.class) {
				if (INSTANCE == null) {
					// Loading the stored user right away means isLogin and getUserInfo already
					// have the in-memory copy on their first call.
					INSTANCE = new AccountHelper(application);
					//获取用户缓存信息
					INSTANCE.getCacheUserInfo();
				}
			}
		}
	}


    /**
     * 返回 QYi 用户是否登录
     *
     * @return QYi 用户是否登录
     */
    public static boolean qyiIsLogin() {
        return isQYiLogin;
    }

    /**
     * 保存 QYi 用户 信息
     *
     * @param user   QYi 用户信息
     * @return 保存的 QYi 用户信息
     */
    public static SaveUserResult.UserBean saveQUser(SaveUserResult.UserBean user) {
        // The object is written to memory and to the quser_info file before the flag flips to
        // true.
        INSTANCE.saveQUserMsg(user);
        isQYiLogin = true;
        return user;
    }

    /**
     * 将 QYi 用户标记为未登录
     */
    public static void clearQUser() {
        isQYiLogin = false;
    }

    /**
     * 保存 QYi 用户  患者列表
     *
     * @param patients QYi 用户 患者列表
     * @return 保存的 QYi 用户  患者列表
     */
    public static List<GetQYiPatientResult.DataBean> saveSQYiPatients(List<GetQYiPatientResult.DataBean> patients) {
        INSTANCE.saveQYiPatients(patients);
        return patients;
    }

    /**
     * 返回 QYi 用户 患者列表 信息
     *
     * @return QYi 用户 患者列表
     */
    public static List<GetQYiPatientResult.DataBean> getQYiPatients() {
        // Both reads go to preferences, so an absent or empty stored list comes back as null or
        // empty from either call.
        List<GetQYiPatientResult.DataBean> patients = INSTANCE.getCacheQYiPatients();
        if (patients==null||patients.size()==0) {
            patients=INSTANCE.getCacheQYiPatients();
        }
        return patients;
    }

    public static String getZyyfJSessionId(){
	    return ZYYF_JSESSIONID;
    }

    public static void setZyyfJSessionId(String JSessionId){
	    ZYYF_JSESSIONID=JSessionId;
    }



    public static String getYd2yJSessionId() {
        return YD2Y_JSESSIONID;
    }

    public static void setYd2yJSessionId(String JSessionId) {
        YD2Y_JSESSIONID = JSessionId;
    }

    /**
     * 保存 QYi 用户 信息
     *
     * @param userInfo QYi 用户信息
     */
    private void saveQUserMsg(SaveUserResult.UserBean userInfo) {
        // The in-memory copy is replaced first, so getQUserInfo returns this object without
        // rereading the file it is about to be written to.
        INSTANCE.mCacheQUserInfo = userInfo;
        SharedPreferences.Editor editor = getEditor(QUSER_INFO);
        Gson gson = new Gson();
        String userJson = gson.toJson(userInfo);
        editor.putString(QUSER_KEY, userJson);
        doApply(editor);
    }
	/**
	 * 保存 用户对象
	 *
	 * @param userInfo 用户信息
	 * @return 保存的用户信息
	 */
	public static UserInfo saveUser(UserInfo userInfo) {
		// Stores the user like login does but without the family-member sync that saveUserInfo
		// starts.
		INSTANCE.saveUserMsg(userInfo);

		return userInfo;
	}

    /**
     * 保存 用户对象
     *
     * @param userInfo 用户信息
     */
    private void saveUserMsg(UserInfo userInfo) {
        INSTANCE.mCacheUserInfo = userInfo;
        SharedPreferences.Editor editor = getEditor(USER_INFO);
        Gson gson = new Gson();
        String userJson = gson.toJson(userInfo);
        editor.putString(USER_KEY, userJson);
        doApply(editor);
    }

	/**
	 * 保存登录过的用户信息
	 * 
	 * @param userInfo
	 * @return 保存的用户对象
	 */
	public static UserInfo login(UserInfo userInfo) {
		// Goes through saveUserInfo, which persists the user and then calls syncPatients with this
		// user's token.
		INSTANCE.saveUserInfo(userInfo);

		return userInfo;
	}

	/**
	 * 注销用户
	 */
	public static void logout() {
		// Only these four categories are wiped; the QYi user and patients, the nationality, nation
		// and province lists, and both session ids stay as they are.
		INSTANCE.clearUserInfo();
		INSTANCE.clearPatients();
		INSTANCE.clearBaseInfo();
		INSTANCE.clearUpdateInfo();
	}

	/**
	 * 清空更新提示记录
	 */
	public static void clearUpdateRecord() {
		INSTANCE.clearUpdateInfo();
	}

	/**
	 * 更新用户信息
	 * 
	 * @param userInfo
	 */
	public static void updateUserInfoCache(UserInfo userInfo) {
		// Same path as login, so each profile update also refetches the family-member list.
		INSTANCE.saveUserInfo(userInfo);
	}

    /**
     * 返回用户 是否登录
     *
     * @return 用户 是否登录
     */
    public static boolean isLogin() {
        // The read from preferences happens only while the in-memory user is null; once loaded,
        // later calls return the memory copy.
        INSTANCE.getCacheUserInfo();

        // A stored user with an id of 0 or less counts as signed out, the same as having no user.
        return INSTANCE.mCacheUserInfo != null && INSTANCE.mCacheUserInfo.getId() > 0;
    }

    /**
     * 返回 用户 信息
     *
     * @return 用户
     */
    public static UserInfo getUserInfo() {
        INSTANCE.getCacheUserInfo();

        return INSTANCE.mCacheUserInfo;
    }
    /**
     * 返回 QYi 用户 信息
     *
     * @return QYi 用户
     */
    public static SaveUserResult.UserBean getQUserInfo() {
        INSTANCE.getCacheQUserInfo();

        return INSTANCE.mCacheQUserInfo;
    }

    /**
     * 返回 缓存的 QYi 用户 信息
     */
    private void getCacheQUserInfo() {
        // Lazy load: when mCacheQUserInfo is already set, it is written back unchanged and the
        // file is not read.
        SaveUserResult.UserBean userInfo = INSTANCE.mCacheQUserInfo;

        if (null == userInfo) {
            //缓存中取userInfo
            SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(QUSER_INFO, Context.MODE_PRIVATE);
            String userJson = sp.getString(QUSER_KEY, null);

            // TextUtils.isEmpty treats both a missing key (null) and an empty string as no stored
            // user, leaving the field null.
            if (!TextUtils.isEmpty(userJson)) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userJson, SaveUserResult.UserBean.class);
            }
        }

        INSTANCE.mCacheQUserInfo = userInfo;
    }
	/**
	 * 返回缓存的用户信息
	 */
	private void getCacheUserInfo() {
		// Same lazy pattern as the QYi user; clearUserInfo sets the field to null so the next call
		// rereads the now-empty file and stays null.
		UserInfo userInfo = INSTANCE.mCacheUserInfo;

		if (null == userInfo) {
			//缓存中取userInfo
			SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(USER_INFO,
					Context.MODE_PRIVATE);
			String userJson = sp.getString(USER_KEY, null);

			if (!TextUtils.isEmpty(userJson)) {
				Gson gson = new Gson();
				userInfo = gson.fromJson(userJson, UserInfo.class);
			}
		}

		INSTANCE.mCacheUserInfo = userInfo;
	}

	/**
	 * 同步家人 并保存到缓存
	 */
	public static void syncPatients() {
		// Uses the token of the in-memory user, so a user must be loaded or saved first; the
		// request runs asynchronously and its callbacks write the cache.
		EztNetManager.create(EztApi.class)
				.callPatientList(INSTANCE.mCacheUserInfo.getTokenVal())
				.enqueue(new ResponseCallback<ResultBean<List<PatientListBean>>>() {
					@Override
					public void responseSuccess(Call<ResultBean<List<PatientListBean>>> call, Response<ResultBean<List<PatientListBean>>> response) {
						// The data is saved even when null: Gson turns null into the text "null",
						// which getCachePatients parses back to null. A failed request leaves the
						// old cache in place.
						INSTANCE.savePatients(response.body().getData());
					}

					@Override
					public void responseFailure(Call<ResultBean<List<PatientListBean>>> call, Throwable t) {

					}
				});
	}

	/**
	 * 同步家人 并保存到缓存
	 */
	public static void syncPatients(final ChildrenInformationContract.View view) {
		EztNetManager.create(EztApi.class)
				.callPatientList(INSTANCE.mCacheUserInfo.getTokenVal())
				.enqueue(new ResponseCallback<ResultBean<List<PatientListBean>>>() {
					@Override
					public void responseSuccess(Call<ResultBean<List<PatientListBean>>> call, Response<ResultBean<List<PatientListBean>>> response) {
						/**
						 * 获取成员列表后缓存
						 */
						ResultBean<List<PatientListBean>> resultBean=response.body();
						List<PatientListBean> patientListBeanList=resultBean.getData();
						// An empty list still passes this null check, so it replaces the cache and
						// is shown; only a null payload is skipped.
						if(patientListBeanList!=null){
							INSTANCE.savePatients(patientListBeanList);
							view.showGetPatientList(patientListBeanList);
						}
					}

					@Override
					public void responseFailure(Call<ResultBean<List<PatientListBean>>> call, Throwable t) {

					}
				});
	}
	/**
	 * 同步家人 并保存到缓存
	 */
	public static void syncPatients(final AddPatientContract.View view) {
		// The loading indicator is shown before the request and cancelled in both callbacks, so it
		// is dismissed on success and failure alike.
		view.showRequestLoading();
		EztNetManager.create(EztApi.class)
				.callPatientList(INSTANCE.mCacheUserInfo.getTokenVal())
				.enqueue(new ResponseCallback<ResultBean<List<PatientListBean>>>() {
					@Override
					public void responseSuccess(Call<ResultBean<List<PatientListBean>>> call, Response<ResultBean<List<PatientListBean>>> response) {
						/**
						 * 获取成员列表后缓存
						 */
						view.cancelRequestLoading();
						ResultBean<List<PatientListBean>> resultBean=response.body();
						List<PatientListBean> patientListBeanList=resultBean.getData();
						// A null or empty list is ignored, so the cache and the view keep the
						// previous members; for example, an empty server list leaves three cached
						// members untouched.
						if(patientListBeanList!=null&&patientListBeanList.size()>0){
							INSTANCE.savePatients(patientListBeanList);
							view.updatePaientList(patientListBeanList);
						}
					}

					@Override
					public void responseFailure(Call<ResultBean<List<PatientListBean>>> call, Throwable t) {
						view.cancelRequestLoading();

					}
				});
	}

    /**
     * 同步家人 并保存到缓存
     */
    public static void syncPatients(final PatientListContract.View view) {
        // Works like the AddPatientContract variant, but on success it only refreshes the cache
        // and passes nothing to the view apart from cancelling the loading indicator.
        view.showRequestLoading();
        EztNetManager.create(EztApi.class)
                .callPatientList(INSTANCE.mCacheUserInfo.getTokenVal())
                .enqueue(new ResponseCallback<ResultBean<List<PatientListBean>>>() {
                    @Override
                    public void responseSuccess(Call<ResultBean<List<PatientListBean>>> call, Response<ResultBean<List<PatientListBean>>> response) {
                        /**
                         * 获取成员列表后缓存
                         */
                        view.cancelRequestLoading();
                        ResultBean<List<PatientListBean>> resultBean=response.body();
                        List<PatientListBean> patientListBeanList=resultBean.getData();
                        if(patientListBeanList!=null&&patientListBeanList.size()>0){
                            INSTANCE.savePatients(patientListBeanList);
                        }
                    }

                    @Override
                    public void responseFailure(Call<ResultBean<List<PatientListBean>>> call, Throwable t) {
                        view.cancelRequestLoading();

                    }
                });
    }
	/**
	 * 返回 家人 列表
	 * 
	 * @return 家人 列表
	 */
	public static List<PatientListBean> getCachePatients() {
		// Each call reads and parses the file again because family members are kept in no field;
		// it returns null when nothing has been stored.
		SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(PATIENT_INFO,
				Context.MODE_PRIVATE);
		String patientJson = sp.getString(PATIENT_KEY, null);

		if (!TextUtils.isEmpty(patientJson)) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass carries the full List<PatientListBean> type, so
			// Gson builds PatientListBean elements instead of generic maps.
			return gson.fromJson(patientJson, new TypeToken<List<PatientListBean>>() {
			}.getType());
		}

		return null;
	}
    /**
     * 返回 QYi 用户 家人 列表
     *
     * @return 家人 列表
     */
    public static List<GetQYiPatientResult.DataBean> getCacheQYiPatients() {
        SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(QYI_PATIENT_INFO,
                Context.MODE_PRIVATE);
        String patientJson = sp.getString(QYI_PATIENT_KEY, null);

        if (!TextUtils.isEmpty(patientJson)) {
            Gson gson = new Gson();
            return gson.fromJson(patientJson, new TypeToken<List<GetQYiPatientResult.DataBean>>() {
            }.getType());
        }

        return null;
    }


	/**
	 * 保存 家人 列表
	 *
	 *
	 */
	public void savePatients(List<PatientListBean> patients) {
		// Replaces the whole stored list with this one; nothing is merged with the earlier
		// contents.
		SharedPreferences.Editor editor = getEditor(PATIENT_INFO);
		Gson gson = new Gson();
		String patientsJson = gson.toJson(patients);
		editor.putString(PATIENT_KEY, patientsJson);
		doApply(editor);
	}

    /**
     * 保存 QYi 用户  家人 列表
     *
     * @param patients
     */
    public void saveQYiPatients(List<GetQYiPatientResult.DataBean> patients) {
        SharedPreferences.Editor editor = getEditor(QYI_PATIENT_INFO);
        Gson gson = new Gson();
        String patientsJson = gson.toJson(patients);
        editor.putString(QYI_PATIENT_KEY, patientsJson);
        doApply(editor);
    }

	/**
	 * 保存 国籍 列表
	 *
	 *
	 */
	public static void saveNationalitys(List<NationalityBean> nationalityList) {
		// Static form of the same write pattern: the instance supplies the editor and does the
		// apply.
		SharedPreferences.Editor editor = INSTANCE.getEditor(NATIONALITY_INFO);
		Gson gson = new Gson();
		String nationalityJson = gson.toJson(nationalityList);
		editor.putString(NATIONALITY_KEY, nationalityJson);
		INSTANCE.doApply(editor);
	}
	/**
	 * 获取 国籍 列表
	 *
	 */
	public static List<NationalityBean> getCacheNationalitys() {
		// Returns null when nothing is stored; otherwise it gives a freshly parsed list on every
		// call.
		SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(NATIONALITY_INFO,
				Context.MODE_PRIVATE);
		String nationalityJson = sp.getString(NATIONALITY_KEY, null);

		if (!TextUtils.isEmpty(nationalityJson)) {
			Gson gson = new Gson();
			return gson.fromJson(nationalityJson, new TypeToken<List<NationalityBean>>() {
			}.getType());
		}

		return null;
	}
	/**
	 * 保存 民族 列表
	 *
	 *
	 */
	public static void saveNation(List<NationBean> nationList) {
		SharedPreferences.Editor editor = INSTANCE.getEditor(NATION_INFO);
		Gson gson = new Gson();
		String nationJson = gson.toJson(nationList);
		editor.putString(NATION_KEY, nationJson);
		INSTANCE.doApply(editor);
	}
	/**
	 * 获取 民族 列表
	 *
	 */
	public static List<NationBean> getCacheNation() {
		SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(NATION_INFO,
				Context.MODE_PRIVATE);
		String nationJson = sp.getString(NATION_KEY, null);

		if (!TextUtils.isEmpty(nationJson)) {
			Gson gson = new Gson();
			return gson.fromJson(nationJson, new TypeToken<List<NationBean>>() {
			}.getType());
		}

		return null;
	}
	/**
	 * 保存所有省市区信息 列表
	 *
	 *
	 */
	public static void saveAllProvinceList(List<AllProvincesCityBean> allProvincesCityBeanList) {
		SharedPreferences.Editor editor = INSTANCE.getEditor(ALL_PROVINCE_INFO);
		Gson gson = new Gson();
		String provinceJson = gson.toJson(allProvincesCityBeanList);
		editor.putString(ALL_PROVINCE_KEY, provinceJson);
		INSTANCE.doApply(editor);
	}
	/**
	 * 获取所有省市区信息 列表
	 *
	 */
	public static List<AllProvincesCityBean> getCacheAllProvinceList() {
		SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(ALL_PROVINCE_INFO,
				Context.MODE_PRIVATE);
		String provinceJson = sp.getString(ALL_PROVINCE_KEY, null);

		if (!TextUtils.isEmpty(provinceJson)) {
			Gson gson = new Gson();
			return gson.fromJson(provinceJson, new TypeToken<List<AllProvincesCityBean>>() {
			}.getType());
		}

		return null;
	}

	/**
	 * 清空家人缓存
	 */
	private void clearPatients() {
		// clear() removes every key in patient_info, which holds only the family-member list.
		SharedPreferences.Editor editor = getEditor(PATIENT_INFO);
		editor.clear();
		doApply(editor);
	}

	/**
	 * 缓存用户对象
	 * 
	 * @param userInfo
	 */
	private void saveUserInfo(UserInfo userInfo) {
		// Writes the same file and key as saveUserMsg, so either path overwrites the other's
		// stored user.
		INSTANCE.mCacheUserInfo = userInfo;
		SharedPreferences.Editor editor = getEditor(USER_INFO);
		Gson gson = new Gson();
		String userJson = gson.toJson(userInfo);
		editor.putString(USER_KEY, userJson);
		doApply(editor);

		// Runs after the in-memory user is set, because syncPatients reads the token from
		// mCacheUserInfo.
		syncPatients();
	}

	/**
	 * 清空用户信息缓存
	 */
	private void clearUserInfo() {
		// Nulling the field first matters: getCacheUserInfo reads preferences only when the field
		// is null, and the file is being cleared, so later reads report signed out.
		mCacheUserInfo = null;
		SharedPreferences.Editor editor = getEditor(USER_INFO);
		editor.clear();
		doApply(editor);
	}

	/**
	 * 缓存基础配置
	 * 
	 * @param baseInfo
	 */
	public static void saveBaseInfo(BaseInfo baseInfo) {
		SharedPreferences.Editor editor = INSTANCE.getEditor(BASE_INFO);
		Gson gson = new Gson();
		String baseJson = gson.toJson(baseInfo);
		editor.putString(BASE_INFO_KEY, baseJson);
		INSTANCE.doApply(editor);
	}

	public static BaseInfo getCacheBaseInfo() {
		// Once mBaseInfo is set, this returns it without reading preferences, so a later
		// saveBaseInfo is not seen here until clearBaseInfo resets the field.
		if (INSTANCE.mBaseInfo == null) {
			SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(BASE_INFO,
					Context.MODE_PRIVATE);
			String baseJson = sp.getString(BASE_INFO_KEY, null);
			
			if (!TextUtils.isEmpty(baseJson)) {
				Gson gson = new Gson();
				INSTANCE.mBaseInfo = gson.fromJson(baseJson, BaseInfo.class);
			}else{
				// With no stored JSON the field stays null, so the next call checks preferences
				// again instead of caching the absence.
				INSTANCE.mBaseInfo = null;
			}
		}
		
		return INSTANCE.mBaseInfo;
	}
	/**
	 * 清空基础配置信息缓存
	 */
	private void clearBaseInfo() {
		mBaseInfo = null;
		SharedPreferences.Editor editor = getEditor(BASE_INFO);
		editor.clear();
		doApply(editor);
		
	}
	
	/**
	 * 缓存更新对象
	 * 
	 * @param updateInfo
	 */
	public static void saveUpdateInfo(UpdateInfo updateInfo) {
		// Like saveBaseInfo, this writes only to preferences; an update object already loaded into
		// mUpdateInfo stays until clearUpdateInfo or clearUpdateRecord resets it.
		SharedPreferences.Editor editor = INSTANCE.getEditor(UPDATE_INFO);
		Gson gson = new Gson();
		String updateJson = gson.toJson(updateInfo);
		editor.putString(UPDATE_INFO_KEY, updateJson);
		INSTANCE.doApply(editor);
	}
	
	public static UpdateInfo getCacheUpdateInfo() {
		// Same memoized read as getCacheBaseInfo, keyed by update_key in the update_info file.
		if (INSTANCE.mUpdateInfo == null) {
			SharedPreferences sp = INSTANCE.mApplication.getSharedPreferences(UPDATE_INFO,
					Context.MODE_PRIVATE);
			String updateJson = sp.getString(UPDATE_INFO_KEY, null);
			
			if (!TextUtils.isEmpty(updateJson)) {
				Gson gson = new Gson();
				INSTANCE.mUpdateInfo = gson.fromJson(updateJson, UpdateInfo.class);
			}else{
				INSTANCE.mUpdateInfo = null;
			}
		}
		
		return INSTANCE.mUpdateInfo;
	}
	/**
	 * 清空更新对象
	 */
	private void clearUpdateInfo() {
		mUpdateInfo = null;
		SharedPreferences.Editor editor = getEditor(UPDATE_INFO);
		editor.clear();
		doApply(editor);
		
	}

	private void doApply(SharedPreferences.Editor editor) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read right after a save in the same process already sees the new value.
		SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
	}

	private SharedPreferences.Editor getEditor(String fileName) {
		// Opens the named file in MODE_PRIVATE for each edit; every save and clear method depends
		// on this to target the file for its category.
		SharedPreferences sp = mApplication.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.edit();
	}

}
