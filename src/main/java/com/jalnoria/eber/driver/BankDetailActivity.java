/*
 * Lets a provider view, add or remove a payout bank account through the server. onCreate wires the
 * views and calls loadBankDetails; a successful load fills the fields and calls
 * updateBankView(true), which hides the birth-date and personal-id rows. From then on the
 * birth-date row's visibility is the mode flag: a toolbar icon tap validates and adds while it is
 * visible, or deletes while it is hidden. Both paths go through verifyAccount, which asks for a
 * password unless a social id is stored. The document photo goes from camera or gallery into the
 * cropper, then to setDocumentImage, which keeps the Base64 string that addBankDetails sends.
 */
package com.jalnoria.eber.driver;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalnoria.eber.driver.components.ConfirmDialog;
import com.jalnoria.eber.driver.components.ImageSourceDialog;
import com.jalnoria.eber.driver.components.MyFontEdittextView;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.components.PasswordDialog;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.provider.BankAccount;
import com.jalnoria.eber.driver.response.BankDetailResponse;
import com.jalnoria.eber.driver.response.ProviderStatusResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.ImageFileHelper;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity extends BaseActivity {
    /**
     * Form fields read by isInputValid and addBankDetails; after a load they show the stored
     * account with a masked number.
     */
    private MyFontEdittextView accountNumberInput, accountHolderNameInput, routingNumberInput,
            accountHolderTypeInput, personalIdInput;

    private MyFontTextView dobView;
    private ImageFileHelper imageFileHelper;
    /**
     * password is shared between the dialog in verifyAccount and the add and delete requests.
     * documentBase64 stays empty until a crop succeeds, and isInputValid rejects the form while it
     * is empty.
     */
    private String imagePath = null, password, documentBase64 = "";
    private ImageView documentImageView;
    /**
     * Holds the camera output target or the gallery selection, and is saved across activity
     * recreation because the camera result handler reads it.
     */
    private Uri picUri;
    private PasswordDialog passwordDialog;
    /**
     * dobLayout visibility doubles as the add-or-delete mode flag checked in verifyAccount and
     * onClick.
     */
    private LinearLayout personalIdLayout, dobLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_bank_detail));
        imageFileHelper = new ImageFileHelper(this);
        accountNumberInput = (MyFontEdittextView) findViewById(R.id.etAccountNumber);
        accountHolderNameInput = (MyFontEdittextView) findViewById(R.id.etAccountHolderName);
        routingNumberInput = (MyFontEdittextView) findViewById(R.id.etRoutingNumber);
        accountHolderTypeInput = (MyFontEdittextView) findViewById(R.id.etAccountHolderType);
        documentImageView = (ImageView) findViewById(R.id.ivDocumentImage);
        personalIdInput = (MyFontEdittextView) findViewById(R.id.etPersonalIdNumber);
        personalIdLayout = (LinearLayout) findViewById(R.id.llPersonalId);
        dobLayout = (LinearLayout) findViewById(R.id.llDob);
        dobView = (MyFontTextView) findViewById(R.id.tvDob);
        dobView.setOnClickListener(this);
        documentImageView.setOnClickListener(this);
        // Provider type 1 gets a read-only screen; only the enabling branch installs the done icon
        // on the toolbar.
        if (preferenceHelper.getProviderType() == 1) {
            setFieldsDisabled(true);
        } else {
            setFieldsDisabled(false);
        }
        // The request is asynchronous, so the screen switches to added mode only when the response
        // arrives.
        loadBankDetails();
    }

    /**
     * Request code 4 brings the picked image back to onActivityResult, which passes it to
     * handleGalleryResult.
     */
    private void openGallery() {
        Intent pictureActionIntent = new Intent();
        pictureActionIntent.setType("image/*");
        pictureActionIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pictureActionIntent, 4);
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (DialogUtils.isNougatOrAbove()) {
            picUri =
                    FileProvider.getUriForFile(this, getApplicationContext().getPackageName(),
                            imageFileHelper.createImageFile());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            picUri = Uri.fromFile(imageFileHelper.createImageFile());
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(cameraIntent, 5);
    }

    /**
     * Gate before adding or deleting. Without a stored social id, a password dialog collects the
     * password first. With one, the request goes out directly and the password field keeps
     * whatever it last held.
     */
    private void verifyAccount() {
        if (TextUtils.isEmpty(preferenceHelper.getSocialUniqueId())) {
            passwordDialog =
                    new PasswordDialog(this, getResources().getString(R.string.text_verify_account),
                            getResources().getString(R.string.text_yes),
                            getResources().getString(R.string.text_no),
                            getResources().getString(R.string.text_pass_current_hint), false) {
                        @Override
                        public void onNoClick() {
                            dismiss();
                        }

                        @Override
                        public void onYesClick(EditText passwordEditText) {
                            password = passwordEditText.getText().toString();
                            // An empty password leaves the dialog open and only shows a toast.
                            if (!password.isEmpty()) {
                                passwordDialog.dismiss();
                                // Same branching as the social case below. Add mode submits the
                                // new account; otherwise the stored account is removed through
                                // deleteBankDetails.
                                if (dobLayout.getVisibility() == View.VISIBLE) {
                                    addBankDetails();
                                } else {
                                    deleteBankDetails();
                                }
                            } else {
                                DialogUtils.showToast(
                                        getString(R.string.msg_enter_password),
                                        BankDetailActivity.this);
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            dismiss();
                        }
                    };
            passwordDialog.show();
        } else {
            // Social-login accounts skip the password prompt and send the social id instead.
            if (dobLayout.getVisibility() == View.VISIBLE) {
                addBankDetails();
            } else {
                deleteBankDetails();
            }
        }
    }

    /**
     * Builds the add request from the form. The holder type is always sent as "individual",
     * whatever the holder-type field shows. dob carries the picker text in day-month-year form. On
     * success the server message is shown and the screen closes through onBackPressed.
     */
    private void addBankDetails() {
        DialogUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_holder_name",
                    accountHolderNameInput.getText().toString());
            jsonObject.put("account_number", accountNumberInput.getText().toString());
            jsonObject.put("personal_id_number", personalIdInput.getText().toString());
            jsonObject.put("account_holder_type", "individual");
            jsonObject.put("routing_number", routingNumberInput.getText().toString());
            jsonObject.put("dob", dobView.getText().toString());
            jsonObject.put("document", documentBase64);
            jsonObject.put("social_unique_id", preferenceHelper.getSocialUniqueId());
            jsonObject.put("password", password);
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            ApiClient.getRetrofit().create(ApiService.class)
                    .addBankDetail(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(
                                Call<ProviderStatusResponse> call,
                                Response<ProviderStatusResponse> response) {
                            if (appManager.checkApiResult(response)) {
                                if (response.body().getSuccess()) {
                                    DialogUtils.dismissProgressDialog();
                                    DialogUtils
                                            .showAlertDialog(response.body().getMessage(),
                                                    BankDetailActivity.this);
                                    onBackPressed();
                                } else {
                                    DialogUtils.dismissProgressDialog();
                                    // A Stripe error gets a dialog with the full text; without one
                                    // only the error code is toasted.
                                    if (TextUtils.isEmpty(response.body().getStripeError())) {
                                        DialogUtils.showToast(response.body().getErrorCode(),
                                                BankDetailActivity.this);
                                    } else {
                                        showErrorDialog(response.body().getStripeError());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                            LogUtils.logError(BankDetailActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), BankDetailActivity.this);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError(BankDetailActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Fetches any stored account for this provider and session token. A response with success
     * false leaves the form as it is, so it stays ready for adding.
     */
    private void loadBankDetails() {
        DialogUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            ApiClient.getRetrofit().create(ApiService.class)
                    .getBankDetail(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<BankDetailResponse>() {
                        @Override
                        public void onResponse(
                                Call<BankDetailResponse> call,
                                Response<BankDetailResponse> response) {
                            if (appManager.checkApiResult(response)) {
                                if (response.body().getSuccess()) {
                                    BankAccount bankAccount = response.body().getBankDetails();
                                    accountHolderNameInput.setText(bankAccount.getAccountHolderName());
                                    // only the last digits of the account number are shown
                                    accountNumberInput.setText("********" + bankAccount.getAccountNumber());
                                    routingNumberInput.setText(bankAccount.getRoutingNumber());
                                    accountHolderTypeInput.setText(bankAccount.getAccountHolderType());
                                    // Switches to added mode: the add-only rows are hidden, the
                                    // fields locked and the toolbar icon becomes delete.
                                    updateBankView(true);
                                }
                                DialogUtils.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<BankDetailResponse> call, Throwable t) {
                            LogUtils.logError(BankDetailActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), BankDetailActivity.this);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError(BankDetailActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Removes the stored account using the password or social id collected by verifyAccount. On
     * success updateBankView(false) clears the fields and returns the screen to add mode.
     */
    private void deleteBankDetails() {
        DialogUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("password", password);
            jsonObject.put("social_unique_id", preferenceHelper.getSocialUniqueId());
            ApiClient.getRetrofit().create(ApiService.class)
                    .deleteBankDetail(ApiClient.createJsonBody(jsonObject))
                    .enqueue(new Callback<ProviderStatusResponse>() {
                        @Override
                        public void onResponse(
                                Call<ProviderStatusResponse> call,
                                Response<ProviderStatusResponse> response) {
                            if (appManager.checkApiResult(response)) {
                                if (response.body().getSuccess()) {
                                    updateBankView(false);
                                } else {
                                    DialogUtils
                                            .showToast(response.body().getErrorCode(),
                                                    BankDetailActivity.this);
                                }
                                DialogUtils.dismissProgressDialog();
                            }

                        }

                        @Override
                        public void onFailure(Call<ProviderStatusResponse> call, Throwable t) {
                            LogUtils.logError(BankDetailActivity.class.getSimpleName(), t);
                            DialogUtils.dismissProgressDialog();
                            DialogUtils.showToast(getString(R.string.msg_network_error), BankDetailActivity.this);
                        }
                    });
        } catch (JSONException e) {
            LogUtils.logError(BankDetailActivity.class.getSimpleName(), e);
        }
    }


    /**
     * The dialog opens on today's date, but the max date below limits the choice. Example: picking
     * 5 March 2000 gives "5-3-2000", because DatePicker months are zero-based and no zero padding
     * is added.
     */
    private void showDobPicker() {
        Calendar mCalender = Calendar.getInstance();

        int mYear = mCalender.get(Calendar.YEAR);
        int mMonth = mCalender.get(Calendar.MONTH);
        int mDay = mCalender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                // selectedMonth runs 0 to 11, so March arrives as 2 and is written as 3.
                dobView.setText(selectedDay + "-" + (selectedMonth + 1) + "-"
                        + selectedYear);
            }
        };
        DatePickerDialog datePicker =
                new DatePickerDialog(BankDetailActivity.this, datePickerListener, mYear, mMonth,
                        mDay);
        // latest selectable birth date is 13 years before today
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 13);
        datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePicker.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. A non-empty holder name
     * is required, then exact lengths of 12 for the account number, 9 for the routing number and 9
     * for the personal id. Example: an 11-digit account number fails there even if everything
     * after it is valid.
     */
    @Override
    protected boolean isInputValid() {
        String errorMessage = null;
        MyFontEdittextView errorEditext = null;
        if (TextUtils.isEmpty(accountHolderNameInput.getText().toString())) {
            errorMessage = getString(R.string.msg_plz_account_name);
            errorEditext = accountHolderNameInput;
        } else {
            if (accountNumberInput.getText().toString().length() != 12) {
                errorMessage = getString(R.string.msg_plz_valid_account_number);
                errorEditext = accountNumberInput;
            } else {
                if (routingNumberInput.getText().toString().length() != 9) {
                    errorMessage = getString(R.string.msg_plz_valid_routing_number);
                    errorEditext = routingNumberInput;
                } else {
                    if (personalIdInput.getText().toString().length() != 9) {
                        errorMessage = getString(R.string.msg_plz_valid_personal_id_number);
                        errorEditext = personalIdInput;
                    } else {
                        // The birth date counts as unset while the text view still shows the
                        // placeholder string.
                        if (TextUtils.equals(dobView.getText().toString(), getResources()
                                .getString(R.string.text_dob))) {
                            errorMessage = getString(R.string.msg_add_dob);
                        } else if (TextUtils.isEmpty(documentBase64)) {
                            errorMessage = getString(R.string.msg_add_document_image);
                        }
                    }
                }
            }
        }
        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            // The birth-date and document errors have no edit text, so they show only the toast.
            if (errorEditext != null) {
                errorEditext.requestFocus();
            }
            return false;
        }
        return true;
    }


    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }

    /**
     * In add mode the toolbar icon validates the form before verifyAccount; in delete mode it goes
     * straight to verifyAccount.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivToolbarIcon:
                if (dobLayout.getVisibility() == View.VISIBLE) {
                    if (isInputValid()) {
                        verifyAccount();
                    }
                } else {
                    verifyAccount();
                }
                break;
            case R.id.ivDocumentImage:
                requestImagePermission();
                break;
            case R.id.tvDob:
                showDobPicker();
                break;
        }
    }

    /**
     * Both camera and storage-read permissions are needed. If either is missing, both are
     * requested with code 3 and this call returns without opening the source dialog.
     */
    protected void requestImagePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat
                    .requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            new ImageSourceDialog(this) {
                @Override
                public void onCameraClick() {
                    dismiss();
                    openCamera();
                }

                @Override
                public void onGalleryClick() {
                    dismiss();
                    openGallery();
                }
            }.show();
        }
    }

    /**
     * Only the camera branch checks RESULT_OK. The gallery branch relies on the null-data check in
     * handleGalleryResult, and the crop branch passes the result code on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    handleCameraResult();
                }
                break;
            case 4:
                handleGalleryResult(data);
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                handleCropResult(resultCode, data);
                break;
        }
    }

    /**
     * A cancelled crop matches neither branch, so the previous image and Base64 string stay.
     */
    private void handleCropResult(int resultCode, Intent data) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            Uri uri = result.getUri();
            setDocumentImage(uri);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * imagePath is filled from the picked URI, but cropping works on the URI itself.
     */
    private void handleGalleryResult(Intent data) {
        if (data != null) {
            picUri = data.getData();
            imagePath = imageFileHelper.getPathFromUri(picUri);
            startCrop(picUri);
        }
    }

    /**
     * The cropper returns through onActivityResult with
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(Uri uri) {
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Glide shows the preview while the full bitmap is decoded and Base64-encoded for upload. If
     * decoding throws, documentBase64 keeps its earlier value, or stays empty if none was set.
     */
    private void setDocumentImage(Uri uri) {
        Glide.with(this).load(uri)
                .placeholder(R.drawable.ellipse)
                .into(documentImageView);
        try {
            Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            documentBase64 = DialogUtils.encodeImageToBase64(photo);
        } catch (IOException e) {
            LogUtils.logError("RegisterActivity", e);
        }
    }

    /**
     * The camera app can cause this activity to be recreated, and handleCameraResult needs picUri
     * afterwards.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("picUri", picUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("picUri");
    }

    /**
     * Before Android 7.0 picUri is a file URI, so it is turned into a path and back into a URI
     * through the helper. On 7.0 and later the FileProvider URI goes to the cropper unchanged.
     */
    private void handleCameraResult() {
        if (!DialogUtils.isNougatOrAbove()) {
            imagePath = picUri.getPath();
            picUri = imageFileHelper.getUriFromPath(imagePath);
        }
        startCrop(picUri);
    }

    /**
     * Both buttons only dismiss, and the secondary button is hidden so a single button remains.
     */
    private void showErrorDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getResources().getString(R.string
                .text_error), message, getResources().getString(R.string.text_retry),
                getResources().getString(R.string.text_ok)) {
            @Override
            public void onPositiveClick() {
                dismiss();
            }

            @Override
            public void onNegativeClick() {
                dismiss();
            }
        };
        confirmDialog.secondaryButton.setVisibility(View.GONE);
        confirmDialog.show();
    }

    /**
     * Listeners are registered again on every resume so connectivity and approval events reach
     * this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Enabling also installs the done icon with this activity as its click handler; disabling
     * leaves the current toolbar icon in place.
     */
    private void setFieldsDisabled(boolean isDisabled) {
        accountNumberInput.setEnabled(!isDisabled);
        accountHolderNameInput.setEnabled(!isDisabled);
        accountHolderTypeInput.setEnabled(!isDisabled);
        routingNumberInput.setEnabled(!isDisabled);
        personalIdInput.setEnabled(!isDisabled);
        documentImageView.setEnabled(!isDisabled);
        dobView.setEnabled(!isDisabled);
        if (!isDisabled) {
            setToolbarIcon(AppCompatResources
                    .getDrawable(this, R.drawable.ic_done_black_24dp), this);
        }
    }

    /**
     * Added mode hides the add-only rows, shows a fixed bank image with its click removed, locks
     * the fields and, except for provider type 1, sets the delete icon. Add mode restores the
     * rows, clears the text fields, restores the image picker and re-enables input unless the
     * provider type is 1.
     */
    private void updateBankView(boolean isBankAdded) {
        if (isBankAdded) {
            dobLayout.setVisibility(View.GONE);
            personalIdLayout.setVisibility(View.GONE);
            if (preferenceHelper.getProviderType() != 1) {
                setToolbarIcon(AppCompatResources.getDrawable(this, R.drawable.ic_close_black_24dp), this);
            }
            documentImageView.setImageDrawable(AppCompatResources
                    .getDrawable(this, R.drawable.bank_icon));
            documentImageView.setOnClickListener(null);
            setFieldsDisabled(true);
        } else {
            dobLayout.setVisibility(View.VISIBLE);
            personalIdLayout.setVisibility(View.VISIBLE);

            personalIdInput.getText().clear();
            routingNumberInput.getText().clear();
            accountHolderTypeInput.getText().clear();
            accountHolderNameInput.getText().clear();
            accountNumberInput.getText().clear();

            documentImageView.setImageDrawable(AppCompatResources
                    .getDrawable(this, R.drawable.ic_add_image));
            documentImageView.setOnClickListener(this);
            if (preferenceHelper.getProviderType() == 1) {
                setFieldsDisabled(true);
            } else {
                setFieldsDisabled(false);
            }
        }
    }
}
