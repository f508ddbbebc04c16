/*
 * Shows the signed-in account's profile as a list and lets the user edit each row, saving every
 * change through ProfileUtil. All editors share one Md record: each writes its field into md,
 * calls ProfileUtil.setProfile, and on success caches the field with its row index and refreshes
 * that row in the adapter. Row positions are fixed: 0 portrait, 1 nickname, 2 masked username
 * (display only), 3 birthday, 4 gender, 5 area, 6 job. Portrait uploads go through CommandManager,
 * and their outcome comes back as messages to PersonalDataActivityHandler. onCreate builds the
 * list and loads the profile before BaseActivity's setup runs.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.adapter.PersonalDataListviewAdapter;
import com.obtatec.account.sdk.core.area.CommonListener;
import com.obtatec.account.sdk.core.area.CommonUIManager;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.EmojiUtil;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ProfileUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.TimeFilter;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.view.GnAccountAlertDialog;
import com.obtatec.account.sdk.core.view.GnAccountDatePicker;
import com.obtatec.account.sdk.core.view.GnAccountDatePickerDialog;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Md;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SDKPersonalDataActivity extends BaseActivity {

	protected static final String TAG = "PersonalDataActivity";
	private PersonalDataListviewAdapter personalDataListviewAdapter;
	private ProgressDialog mProgressDialog;
	private ListView mlistView;
	/**
	 * Shared by every editor and replaced wholesale when a profile arrives from local storage or
	 * the server, so an edit always writes into whichever record was loaded last.
	 */
	private Md md = new Md();
	/**
	 * Gates list taps: when checkActionTime rejects a tap, the item click is ignored.
	 */
	private TimeFilter mFastClickFilter = new TimeFilter(700);
	// 标志设备更新是否从服务器获取
	private boolean mServerFreshed = false;

	/**
	 * Offers five localized careers as a single-choice list and saves the chosen label text
	 * itself, not an index, as the job.
	 */
	protected void setJob() {
		final GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(
				this);
		builder.setIcon(null);
		builder.setTitle(ResourceUtil.getStringId("gn_account_choosing_career"));
		builder.setCancelable(true);
		final String[] professions = new String[] { getString(ResourceUtil.getStringId("gn_account_student")),
				getString(ResourceUtil.getStringId("gn_account_office_worker")),
				getString(ResourceUtil.getStringId("gn_account_free_agent")),
				getString(ResourceUtil.getStringId("gn_account_freelance")),
				getString(ResourceUtil.getStringId("gn_account_others")) };
		List<String> listProfession = Arrays.asList(professions);
		int selInt = 0;
		if (md.getJob() != null) {
			// The stored job is matched against the current localized labels; indexOf gives -1
			// when nothing matches, and that value is passed on as the checked item.
			selInt = listProfession.indexOf(md.getJob());
		}
		builder.setSingleChoiceItems(professions, selInt,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is set on md before the request, so if onError runs, md keeps
						// the new value while the row and the cache stay unchanged.
						md.setJob(professions[which]);
						dialog.dismiss();
						mProgressDialog.show();
						ProfileUtil.setProfile(SDKPersonalDataActivity.this, md,
								new GnAccountListener() {
									@Override
									public void onError(Object obj) {
										handleSavePfFail();
									}

									@Override
									public void onComplete(Object obj) {
										// Index 6 is the job row; the same number keys the cached
										// field and the adapter row.
										ProfileUtil.saveProfileRunnable(md,
												6);
										personalDataListviewAdapter
												.updateContent(
														6,
														professions[which]);
										mProgressDialog.dismiss();
									}

									@Override
									public void onCancel(Object obj) {
									}
								});

					}
				});
		builder.create().show();
	}

	/**
	 * Shared failure path for every profile save and for handler message 2023: closes the progress
	 * dialog and shows the network-error toast.
	 */
	private void handleSavePfFail() {
		mProgressDialog.dismiss();
		mApp.showToast(getString(ResourceUtil.getStringId("gn_account_network_error")));
	}

	/**
	 * Lets CommonUIManager pick a city; its result is cast to String and saved as the location in
	 * row 5.
	 */
	protected void setArea() {
		CommonUIManager.ChoiceCity(
				SDKPersonalDataActivity.this, new CommonListener() {

					@Override
					public void onCompleted(Object result) {
						final String loc = (String) result;
						md.setLoc(loc);
						mProgressDialog.show();
						ProfileUtil.setProfile(
								SDKPersonalDataActivity.this, md,
								new GnAccountListener() {
									@Override
									public void onError(Object obj) {
										handleSavePfFail();
									}

									@Override
									public void onComplete(Object obj) {
										ProfileUtil.saveProfileRunnable(md,
												5);
										personalDataListviewAdapter
												.updateContent(
														5,
														loc);
										mProgressDialog.dismiss();
									}

									@Override
									public void onCancel(Object obj) {
									}
								});
					}
				});
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setGender() {
		final GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(
				SDKPersonalDataActivity.this);
		builder.setIcon(null);
		builder.setTitle(ResourceUtil.getStringId("gn_account_gender"));
		builder.setCancelable(true);
		final String[] genders = new String[] { getString(ResourceUtil.getStringId("gn_account_male")),
				getString(ResourceUtil.getStringId("gn_account_female")) };
		
		// 性别值 0 或 1 时选中第一项，否则选中第二项
		builder.setSingleChoiceItems(genders,
				(md.getGnd() == null || md.getGnd().intValue() == 0 || md.getGnd().intValue() == 1) ? 0
						: 1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writes 1 for the first item and 2 for the second, so a stored 0 becomes
						// 1 once the user saves a choice.
						md.setGnd(which == 0 ? 1 : 2);
						dialog.dismiss();
						mProgressDialog.show();
						ProfileUtil.setProfile(SDKPersonalDataActivity.this, md,
								new GnAccountListener() {
									@Override
									public void onError(Object obj) {
										handleSavePfFail();
									}

									@Override
									public void onComplete(Object obj) {
										// Unlike the other editors, this one updates the row
										// before caching; both use index 4.
										personalDataListviewAdapter
												.updateContent(
														4,
														genders[which]);
										ProfileUtil.saveProfileRunnable(md,
												4);
										mProgressDialog.dismiss();
									}

									@Override
									public void onCancel(Object obj) {
									}
								});
					}
				});
		builder.create().show();
	}

	/**
	 * Inflates a one-field dialog. OK validates the trimmed text and then saves it as the nickname
	 * in row 1.
	 */
	protected void setNickname() {
		View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				ResourceUtil.getLayoutId("gn_account_sdk_editertext_dialog_layout"), null);
		final EditText et = (EditText) view.findViewById(ResourceUtil.getId("et"));
		// 创建Dialog
		GnAccountAlertDialog.Builder builder = new GnAccountAlertDialog.Builder(
				SDKPersonalDataActivity.this);
		builder.setTitle(ResourceUtil.getStringId(("gn_account_set_nickname")));
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String nickName = et.getText().toString().trim();
						// Empty or whitespace-only input, or input containing emoji, gets a toast
						// and returns before md is touched or anything is sent.
						if (TextUtils.isEmpty(nickName)) {
							ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_nickname_can_not_be_null"));
							return;
						}
						if(EmojiUtil.containsEmoji(nickName)){
							ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_formate_error"));
							return;
						}
						md.setNim(nickName);
						dialog.dismiss();
						mProgressDialog.show();
						ProfileUtil.setProfile(SDKPersonalDataActivity.this, md,
								new GnAccountListener() {
									@Override
									public void onError(Object obj) {
										handleSavePfFail();
									}

									@Override
									public void onComplete(Object obj) {
										ProfileUtil.saveProfileRunnable(md,
												1);
										personalDataListviewAdapter
												.updateContent(
														1,
														nickName);
										mProgressDialog.dismiss();
									}

									@Override
									public void onCancel(Object obj) {
									}
								});
					}
				});
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
		// Runs right after show() so the keyboard comes up with the dialog.
		showSoftKeyboard();
	}

	/**
	 * With no stored birthday the picker opens on 1990-01-01. Otherwise the stored value must have
	 * the form year-month-day, with three numeric parts split on "-" and a month from 1 to 12.
	 */
	protected void setBirthday() {
		int year = 1990;
		int monthOfYear = 1;
		int dayOfMonth = 1;
		if (!TextUtils.isEmpty(md.getBid())) {
			final String[] bids = md.getBid().split("-");
			year = Integer.parseInt(bids[0]);
			monthOfYear = Integer.parseInt(bids[1]);
			dayOfMonth = Integer.parseInt(bids[2]);
		}

		new GnAccountDatePickerDialog(SDKPersonalDataActivity.this,
				new GnAccountDatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(GnAccountDatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						final Calendar calendar = Calendar.getInstance();
						// The picker's month is used unchanged as a Calendar month, which counts
						// from 0. So picking May yields 4, and formatting gives "yyyy-05-dd".
						calendar.set(year, monthOfYear, dayOfMonth);
						final String result = CommonUtil.formatTime(calendar, "yyyy-MM-dd");
						md.setBid(result);
						mProgressDialog.show();
						ProfileUtil.setProfile(SDKPersonalDataActivity.this, md,
								new GnAccountListener() {
									@Override
									public void onError(Object obj) {
										handleSavePfFail();
									}

									@Override
									public void onComplete(Object obj) {
										ProfileUtil.saveProfileRunnable(md,
												3);
										personalDataListviewAdapter
												.updateContent(
														3,
														result);
										mProgressDialog.dismiss();
									}

									@Override
									public void onCancel(Object obj) {
									}
								});
					}
				}, year, monthOfYear - 1, dayOfMonth).show();
	}

	/**
	 * Ignores request codes that GetPhotoUtil does not own. It also creates the helper on demand,
	 * because this instance may get a result before setPortrait has ever run.
	 */
	protected void onGetPhotoActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (!GetPhotoUtil.isGetPhotoRequest(requestCode)) {
			return;
		}
		if (mGetPhotoUtil == null) {
			initGetPhotoUtil();
		}
		if (mGetPhotoUtil != null) {
			mGetPhotoUtil.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initGetPhotoUtil() {
		// The picked photo arrives either as a file path or as a Bitmap; either one is uploaded
		// under this activity's name. The progress dialog stays up until the handler's 2022 or
		// 2023 branch closes it.
		mGetPhotoUtil = new GetPhotoUtil(this, new GetPhotoUtil.GetPhotoListener() {
			@Override
			public void onComplete(Object obj) {
				if (obj instanceof String) {
					String path = (String) obj;
					CommandManager.uploadPortrait(mActivityName,
							new UploadPortraitHttpParVo(mApp
									.getAppid(), path));
				}
				if (obj instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) obj;
					CommandManager.uploadPortrait(mActivityName,
							new UploadPortraitHttpParVo(mApp
									.getAppid(), bitmap));
				}
				// Shown for any result, including one that is neither a String nor a Bitmap, in
				// which case nothing is uploaded.
				mProgressDialog.show();
			}

			@Override
			public void onCancel(Object obj) {
			}
		});
	}

	private void setPortrait() {
		if (mGetPhotoUtil == null) {
			initGetPhotoUtil();
		}
		mGetPhotoUtil.getPhoto();
	}

	/**
	 * Reads the login state on every resume. A logged-in user sees the masked username in row 2
	 * and the preferred local portrait in row 0; otherwise the screen closes with RESULT_OK, the
	 * same as an explicit logout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (GNAccountSDKApplication.getInstance().isLogined()) {
			personalDataListviewAdapter.updateContent(
					2, CommonUtil
							.getMaskedName(GNAccountSDKApplication
									.getInstance().getUsername()));
			personalDataListviewAdapter.updateContent(
					0,
					GetPhotoUtil.getPriorityLocalPortrait());
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onGetPhotoActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills the list in three steps: the portrait, either decoded from the phone portrait file or
	 * requested from the server, then the profile cached in shared preferences, then the server
	 * profile.
	 */
	private void refreshAccountInfo() {
		LogUtil.e("refreshAccountInfo");
		// Checks that a preferred local portrait exists but decodes the fixed phone portrait path,
		// so the two must point to the same file for the row to match.
		if (GetPhotoUtil.getPriorityLocalPortrait() != null) {
			final Bitmap responseBitmap = BitmapFactory
					.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
			personalDataListviewAdapter.updateContent(0,
					responseBitmap);
		} else {
			CommandManager.getPortrait(mActivityName,
					new GetPortraitHttpParVo(mApp.getAppid()));
		}
		ProfileUtil.getProfileFromSP(getApplicationContext(), new GnAccountListener() {

			@Override
			public void onError(Object obj) {
			}

			@Override
			public void onComplete(Object obj) {
				md = (Md) obj;
				personalDataListviewAdapter.updateMd(md);
			}

			@Override
			public void onCancel(Object obj) {
			}
		});

		// Skipped when the activity is restored from saved state, so a restore shows only the
		// locally stored profile.
		if (!mServerFreshed) {
			ProfileUtil.getProfileFromServer(this, new GnAccountListener() {
				@Override
				public void onError(Object obj) {
				}

				@Override
				public void onComplete(Object obj) {
					// A null server result keeps the profile loaded from shared preferences.
					if (obj != null) {
						md = (Md) obj;
						personalDataListviewAdapter.updateMd(md);
					}
				}

				@Override
				public void onCancel(Object obj) {
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A non-null bundle means the activity is being re-created, which marks the server profile
		// as already fetched.
		if (null != savedInstanceState) {
			mServerFreshed = true;
		}
		// Runs before super.onCreate, so the layout, the adapter and the first profile load exist
		// before BaseActivity's setup. The progress dialog is created only after that.
		initeView();
		super.onCreate(savedInstanceState);
		mProgressDialog = new ProgressDialog(SDKPersonalDataActivity.this);
		mProgressDialog.setMessage(getString(ResourceUtil.getStringId("gn_account_saving")));
	}

	@Override
	public void onBack() {
		LogUtil.i(TAG, "onBack");
		finish();
	}

	/**
	 * Sets up the message handler and the activity name that CommandManager requests are tagged
	 * with, asks for the portrait, and wires the action-bar back button and the logout button.
	 */
	@Override
	public void processAfterCreate() {
		mHandler = new PersonalDataActivityHandler();
		mActivityName = TAG;
		CommandManager.getPortrait(mActivityName, new GetPortraitHttpParVo(
				mApp.getAppid()));
		Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_view_profile"),
				this, new BackOnClickListener() {
					@Override
					public void onClick() {
						onBack();
					}

				}, true);
		findViewById(ResourceUtil.getId("logout")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout returns RESULT_OK and finishes, the same exit onResume takes when no user
				// is logged in.
				AccountUtil.logout();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Row taps are checked twice before any editor opens: the tap filter, then network
	 * connectivity, which shows a toast when it fails. Position 2 has no case, so the username row
	 * is not editable.
	 */
	public void initeView() {
		this.setContentView(ResourceUtil.getLayoutId("gn_account_sdk_personal_data_activity"));
		mlistView = (ListView) findViewById(ResourceUtil.getId("lv"));
		personalDataListviewAdapter = new PersonalDataListviewAdapter(this);
		mlistView.setAdapter(personalDataListviewAdapter);
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!mFastClickFilter.checkActionTime()) {
					return;
				}
				if (!Utils.isNetworkConnected()) {
					ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_network_dialog_content"));
					return;
				}
				// 1.修改头像
				// 2.修改昵称
				// 3.修改账号
				// 4.修改生日
				// 5.修改性别
				// 6.修改地区
				// 7.修改职业
				switch (position) {
				case 0:// 修改头像
					setPortrait();
					break;
				case 1:// 修改昵称
					setNickname();
					break;
				case 3:// 生日
					setBirthday();
					break;
				case 4:// 性别
					setGender();
					break;
				case 5:// 地区
					setArea();
					break;
				case 6://职业
					setJob();
					break;
				}
			}
		});
		refreshAccountInfo();
	}

	@Override
	protected boolean needSetStatusBar() {
		return true;
	}

	/**
	 * Receives portrait results posted under mActivityName.
	 */
	class PersonalDataActivityHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reloads row 0 from the phone portrait file and closes the progress dialog that the
			// photo upload opened.
			case 2022: {
				final Bitmap responseBitmap = BitmapFactory
						.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
				personalDataListviewAdapter.updateContent(
						0, responseBitmap);
				mProgressDialog.dismiss();
			}
				break;

			case 2023:
				handleSavePfFail();
				break;

			// Updates row 0 only when the message carries a "path" entry, decoding the image from
			// that file; the progress dialog is left as it is.
			case 2024: {
				Bundle b = msg.getData();
				if (b.containsKey("path")) {
					final Bitmap responseBitmap = BitmapFactory
							.decodeFile(b.getString("path"));
					personalDataListviewAdapter.updateContent(
							0, responseBitmap);
				}
			}
				break;
			// Accepted and ignored on purpose; only unknown codes reach the log in the default
			// branch.
			case 2025:
				break;
			default:
				LogUtil.i(TAG, "on handleMessage msg.what=" + msg.what);
				break;
			}
		}
	}
}
