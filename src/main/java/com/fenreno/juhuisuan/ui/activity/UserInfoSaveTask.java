/*
 * Runs one profile update off the main thread for UserInfoSetActivity, using updateType to pick
 * the field: 1 nickname, 2 sex, 3 birthday, 4 native place and 5 avatar. A progress dialog shows
 * first. For type 5 the background step uploads a JPEG of the new avatar, then it sends all field
 * values through updateUserInfo and returns the server code. Back on the main thread, code 0
 * copies the changed field into the in-memory user, the screen and the "juhuisuan"/"user"
 * preferences. Any other code shows the stored error, or a generic failure message if there is
 * none.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.TextUtil;

import java.io.ByteArrayOutputStream;

/**
 * 保存修改资料的信息
 */
class UserInfoSaveTask extends AsyncTask {

    @Override
    protected void onPreExecute() {

        // 显示进度栏
        activity.showProgressRes(R.string.loading, activity.activityContext, this,
                true);

    }

    @Override
    protected Object doInBackground(Object... params) {
        // The Integer from requestSaveInfo reaches onPostExecute as an Object and is cast there.
        // The raw AsyncTask type gives no compile-time check on it.
        return requestSaveInfo();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSaveResult((Integer) result);
    }

    protected void onCancelled() {
        super.onCancelled();
        activity.updateTask = null;

    }

    protected Integer requestSaveInfo(String... params) {

        // 如果是新头像
        if (activity.updateType == 5) {
            // Only the avatar path uploads. The bitmap is compressed in memory as JPEG at quality
            // 75 and sent as a byte array.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 把bitmap按75%质量压缩到ByteArrayOutputStream中
            activity.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            // 上传头像
            String picName = activity.dataManager.uploadImage(baos.toByteArray());

            // An empty upload result counts as failure. The task then returns 1 at once, without
            // calling updateUserInfo.
            if (TextUtil.isNotEmpty(picName)) {
                // The uploaded image's URL is kept in avatarUrl. It is then passed to
                // updateUserInfo and saved as the avatar URL on success.
                activity.avatarUrl = activity.getString(R.string.server_url) + "img/" + picName;
            } else {
                activity.errorMessage = activity.getResources().getString(R.string.user_photo_failed);
                return 1;
            }

        }

        // Every field is passed whatever the type, so the fields not being edited carry their
        // current values on the activity.
        QueryParams queryParams = activity.dataManager.updateUserInfo(activity.updateType,
                activity.nickname, activity.selectedSex, activity.birthdayValue, activity.cityName, activity.avatarUrl);

        // The message is kept only on a non-zero code; handleSaveResult reads it when choosing the
        // failure text.
        if (queryParams.getCode() != 0) {
            activity.errorMessage = queryParams.getMessage();
        }

        return queryParams.getCode();
    }

    protected void handleSaveResult(Integer result) {
        // Calls the base onPostExecute, which does nothing by default, then closes the progress
        // dialog for both outcomes.
        super.onPostExecute(result);
        activity.dismissProgressDialog();

        if (result == 0) {
            // 成功
            if (activity.updateType == 1) {
                // The user object is updated first and the label reads the name back from it, so
                // both match.
                activity.getDataManager().getUser().setEntityName(activity.nickname);
                activity.nameText.setText(activity.getDataManager().getUser().getEntityName());
                activity.nameDialog.dismiss();

                // Each success branch opens the same preferences namespace and writes its own key.
                PrefsStore store = PrefsStore
                        .getInstance(activity.activityContext)
                        .setNamespace("juhuisuan", "user");

                store.putString("sp_user_name", activity.nickname);
            } else if (activity.updateType == 2) {
                activity.getDataManager().getUser().setSex(activity.selectedSex);
                // Code 1 shows the male label; 0 or any other value shows female.
                if (activity.selectedSex == 1) {
                    activity.sexText.setText(activity.getResources().getString(R.string.user_info_set_sex_male));
                } else {
                    activity.sexText.setText(activity.getResources().getString(R.string.user_info_set_sex_female));
                }
                activity.sexDialog.dismiss();

                PrefsStore store = PrefsStore
                        .getInstance(activity.activityContext)
                        .setNamespace("juhuisuan", "user");

                store.putInt("sp_user_sex", activity.selectedSex);
            } else if (activity.updateType == 3) {
                // Holds the year-MM-dd string built by DateConfirmClickListener; the label shows
                // it as read back from the user.
                activity.getDataManager().getUser().setBirthday(activity.birthdayValue);
                activity.birthdayText.setText(activity.getDataManager().getUser().getBirthday());
                activity.birthdayDialog.dismiss();

                PrefsStore store = PrefsStore
                        .getInstance(activity.activityContext)
                        .setNamespace("juhuisuan", "user");

                store.putString("sp_user_birthday", activity.birthdayValue);
            } else if (activity.updateType == 4) {
                // Native place closes no dialog here. Besides its own key, this branch also writes
                // sp_is_login as true.
                activity.getDataManager().getUser().setNativePlace(activity.cityName);
                activity.nativePlaceText.setText(activity.cityName);

                PrefsStore store = PrefsStore
                        .getInstance(activity.activityContext)
                        .setNamespace("juhuisuan", "user");

                store.putBoolean("sp_is_login", true);
                store.putString("sp_user_native_place", activity.cityName);
            } else if (activity.updateType == 5) {
                // Shows the local bitmap directly instead of loading it from avatarUrl. avatarUrl
                // is stored on the user and in sp_user_pic.
                activity.avatarView.setImageBitmap(activity.avatarBitmap);
                activity.modified = true;
                activity.getDataManager().getUser().setAvatarUrl(activity.avatarUrl);

                PrefsStore store = PrefsStore
                        .getInstance(activity.activityContext)
                        .setNamespace("juhuisuan", "user");

                store.putBoolean("sp_is_login", true);
                store.putString("sp_user_pic", activity.avatarUrl);
            }

            // One success toast covers every type, including a type that matched no branch.
            activity.showToast(activity.getString(R.string.user_info_set_success), activity.activityContext);
        } else {
            // Falls back to the generic failure text when neither the upload step nor the server
            // left a message.
            if (TextUtil.isEmpty(activity.errorMessage)) {
                activity.showToast(activity.getString(R.string.action_failed), activity.activityContext);
            } else {
                activity.showToast(activity.errorMessage, activity.activityContext);
            }

        }

    }

    final UserInfoSetActivity activity;

    UserInfoSaveTask(UserInfoSetActivity activity) {
        super();
        this.activity = activity;
    }
}
