/*
 * Lists the driver's documents and uploads a cropped photo for the tapped row. A tap stores the
 * row's index, asks for any required id number and expiry date, checks the camera and storage
 * permissions, then opens a camera or gallery picker. The picked image goes to the cropper, and
 * the cropped file is posted with the stored values. These steps run through dialogs and activity
 * results, so the row index, id number, expiry date and image uri are kept in fields between them.
 * The submit button lets the driver continue only when every row with option 1 has an image url.
 */
package com.jalnoria.eber.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalnoria.eber.driver.adapter.DocumentAdapter;
import com.jalnoria.eber.driver.components.ImageSourceDialog;
import com.jalnoria.eber.driver.helper.ApiClient;
import com.jalnoria.eber.driver.helper.ApiService;
import com.jalnoria.eber.driver.interfaces.RecyclerClickListener;
import com.jalnoria.eber.driver.interfaces.RecyclerTouchListener;
import com.jalnoria.eber.driver.provider.DocumentItem;
import com.jalnoria.eber.driver.response.DocumentResponse;
import com.jalnoria.eber.driver.utils.DialogUtils;
import com.jalnoria.eber.driver.utils.ImageFileHelper;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentActivity extends BaseActivity {
    /**
     * Handed to the adapter in onCreate. Each change made to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private ArrayList<DocumentItem> documents = new ArrayList<>();
    private DocumentAdapter adapter;
    /**
     * Set before the camera is launched, or from the gallery reply, and read when the crop is
     * started.
     */
    private Uri picUri;
    // the row being uploaded
    private int position;
    /**
     * Reset to empty on every tap, so a document that needs neither value sends empty strings in
     * the upload.
     */
    private String idNumber, expiryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        setupToolbar();
        showMessage(getString(R.string.text_documents));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcvDocuments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DocumentAdapter(this, documents);
        recyclerView.setAdapter(adapter);
        // Taps go through the touch listener rather than the adapter; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectDocument(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // Called once, from onCreate; the reply's rows are appended to the list.
        loadDocuments();
    }

    private void loadDocuments() {
        // Shows no message and is not cancelable. It is dismissed in onFailure, or once
        // checkApiResult accepts the reply.
        DialogUtils.showProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            Call<DocumentResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                    .getProviderDocument(ApiClient.createJsonBody(jsonObject));
            call.enqueue(new Callback<DocumentResponse>() {
                @Override
                public void onResponse(Call<DocumentResponse> call,
                                       Response<DocumentResponse> response) {
                    if (appManager.checkApiResult(response)) {
                        DialogUtils.dismissProgressDialog();
                        if (response.body().getSuccess()) {
                            // Appends the server's rows after any rows already held.
                            documents.addAll(response.body().getDocuments());
                            adapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showToast(response.body().getErrorCode(),
                                    DocumentActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DocumentResponse> call, Throwable t) {
                    LogUtils.logError("DocumentActivity", t);
                    DialogUtils.dismissProgressDialog();
                    DialogUtils.showToast(getString(R.string.msg_network_error), DocumentActivity.this);
                }
            });
        } catch (JSONException e) {
            LogUtils.logError("DocumentActivity", e);
        }
    }

    // asks for the id number and expiry date (yyyy-MM-dd) where needed
    private void selectDocument(int position) {
        // The index is saved before any dialog opens, because the upload, which runs much later,
        // uses it to pick the row and its id.
        final DocumentItem document = documents.get(position);
        this.position = position;
        idNumber = "";
        expiryDate = "";
        // With nothing to ask, the permission check and the picker follow at once.
        if (!document.isIdNumberRequired() && !document.isExpiryDateRequired()) {
            requestImagePermission();
            return;
        }
        // Both fields are built, but only the required ones are added, so an id field that is not
        // shown reads back as an empty string.
        final EditText idInput = new EditText(this);
        final EditText dateInput = new EditText(this);
        idInput.setHint(R.string.text_id_number);
        dateInput.setHint(R.string.text_expire_date);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        if (document.isIdNumberRequired()) {
            fields.addView(idInput);
        }
        if (document.isExpiryDateRequired()) {
            fields.addView(dateInput);
        }
        // There is no negative button; closing the dialog without OK stops the flow with nothing
        // changed.
        new AlertDialog.Builder(this).setTitle(document.getName()).setView(fields)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        idNumber = idInput.getText().toString();
                        try {
                            if (document.isExpiryDateRequired()) {
                                // The typed date is parsed with the app's display format and
                                // rewritten in the ISO local format. The picker opens only after a
                                // successful parse.
                                expiryDate = appManager.isoLocalFormat.format(appManager
                                        .dateFormat.parse(dateInput.getText().toString()));
                            }
                            requestImagePermission();
                        } catch (ParseException e) {
                            DialogUtils.showToast(getString(R.string.msg_enter_expire_date),
                                    DocumentActivity.this);
                        }
                    }
                }).show();
    }

    private void uploadDocument(String filePath) {
        DialogUtils.showProgressDialog(this, "", false, null);
        // Each text value goes as its own part next to the image, which is sent under the name
        // pictureData.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("document_id", ApiClient.createTextBody(documents.get(position).getId()));
        map.put("provider_id", ApiClient.createTextBody(preferenceHelper.getProviderId()));
        map.put("token", ApiClient.createTextBody(preferenceHelper.getSessionToken()));
        map.put("unique_code", ApiClient.createTextBody(idNumber));
        map.put("expired_date", ApiClient.createTextBody(expiryDate));
        Call<DocumentItem> call = ApiClient.getRetrofit().create(ApiService.class)
                .uploadDocument(ApiClient.createImagePart(this, filePath, "pictureData"), map);
        call.enqueue(new Callback<DocumentItem>() {
            @Override
            public void onResponse(Call<DocumentItem> call, Response<DocumentItem> response) {
                if (appManager.checkApiResult(response)) {
                    DialogUtils.dismissProgressDialog();
                    if (response.body().getSuccess()) {
                        // The returned item replaces the tapped row, so its image url is what the
                        // submit check reads later.
                        documents.set(position, response.body());
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToast(response.body().getErrorCode(),
                                DocumentActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<DocumentItem> call, Throwable t) {
                LogUtils.logError("DocumentActivity", t);
                DialogUtils.dismissProgressDialog();
                DialogUtils.showToast(getString(R.string.msg_network_error), DocumentActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // the submit button
        for (DocumentItem document : documents) {
            if (document.getOption() == 1 && TextUtils.isEmpty(document.getImageUrl())) {
                DialogUtils.showToast(getString(R.string.msg_upload_all_documents), this);
                return;
            }
        }
        // Stored only when all required images are present.
        preferenceHelper.setDocumentStatus(1);
        // When opened with this extra set to true, the screen returns to the caller; otherwise it
        // moves on to the main drawer.
        if (getIntent().getBooleanExtra("is_click_inside_drawer", false)) {
            onBackPressed();
        } else {
            openMainDrawer();
        }
    }

    /**
     * Both the camera and the storage permission must be granted before the source dialog is
     * shown. Request code 3 asks for both together.
     */
    private void requestImagePermission() {
        // no picker on a tap that asks for the permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            new ImageSourceDialog(this) {
                @Override
                public void onCameraClick() {
                    dismiss();
                    // The camera writes into this new file, whose uri is kept in picUri for the
                    // crop step.
                    File file = new ImageFileHelper(DocumentActivity.this).createImageFile();
                    // On Nougat and later the file is shared as a content uri from the
                    // FileProvider whose authority is the package name; on older versions a plain
                    // file uri is used.
                    picUri = DialogUtils.isNougatOrAbove() ? FileProvider.getUriForFile(
                            DocumentActivity.this, getPackageName(), file) : Uri.fromFile(file);
                    // The grant flags let the camera app read and write the uri. Request code 5
                    // marks a camera result.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, picUri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 5);
                }

                @Override
                public void onGalleryClick() {
                    dismiss();
                    // Request code 4 marks a gallery result, which carries the chosen image's uri
                    // in its data.
                    startActivityForResult(
                            new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 4);
                }
            }.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // A cancelled pick may return no data. picUri then stays as it was, and the
                // result-code check below skips the crop.
                if (data != null) {
                    picUri = data.getData();
                }
                // falls through: the picked or taken image goes to the crop
            case 5:
                // Shared by both sources: only a successful pick or shot starts the cropper, with
                // guidelines shown.
                if (resultCode == RESULT_OK) {
                    CropImage.activity(picUri).setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Read before the result code is checked, because the non-OK branch also uses it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    // The cropped file's path is uploaded for the row saved in position.
                    uploadDocument(result.getUri().getPath());
                } else if (result != null) {
                    // Shown only when the cropper returned a result object and the result was not
                    // OK.
                    DialogUtils.showToast(result.getError().getMessage(), this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so this screen gets connectivity and approval changes
        // while it is in front.
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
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
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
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
}
