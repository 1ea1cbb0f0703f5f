/*
 * Collects a water-body record (name, owner, address, khata, khasra, rakwa, water area, remarks,
 * ownership type and a photo) and posts it to a server, then shows the server's report in a
 * dialog. Location lists come from chained Volley POST requests: the division response triggers
 * the district request, and each block choice triggers a panchayat request, so later requests read
 * IDs that earlier responses or spinner selections stored in fields. A photo from the camera or
 * gallery is turned into a Base64 JPEG string that waits in a field until the next save.
 * Submitting runs validation, then SaveData; a success reply starts the ShowReport request and
 * opens a dialog whose OK button lists the report rows. Every request shares one lazily created
 * queue, which is stopped when the activity is destroyed.
 */
package telnonor.com.dtpl;

import adapter.BlockSpinnerAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.DivisionSpinnerAdapter;
import adapter.PanchayatSpinnerAdapter;
import adapter.ShowReportWaterAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.BlockSpinnerModel;
import models.DistrictSpinnerModel;
import models.DivisionSpinnerModel;
import models.PanchayatSpinnerModel;
import models.ShowReportWaterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

public class PondVerifyActivity extends AppCompatActivity implements View.OnClickListener, LocationListener {
    /**
     * Same value as the literal request code used when the camera is launched, which lets
     * onActivityResult send camera results to onCaptureImageResult.
     */
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    // Variable Decelration
    private static final int RESULT_LOAD_IMAGE = 50;             // Image results related variables
    /**
     * The division and district spinners are disabled in setLayoutRef, so the server responses
     * alone decide what they show; block and panchayat stay user-selectable.
     */
    private Spinner mDivisionSpinnerValue, mDistrictSpinnerValue, mBlockSpinnerValue, mPanchayatSpinnerValue, mGovpivSpinner;
    private DivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private DistrictSpinnerAdapter mDistrictSpinnerAdapter;
    private BlockSpinnerAdapter mBlockSpinnerAdapter;
    private PanchayatSpinnerAdapter mPanchayatSpinnerAdapter;
    private Button mBtnSubmit,mChoosefilejeBtn;
    private ArrayList<DivisionSpinnerModel> divisionSpinnerModels = new ArrayList<>();
    private DivisionSpinnerModel divisionSpinnerModel;
    private DistrictSpinnerModel districtSpinnerModel;
    private ArrayList<DistrictSpinnerModel> districtSpinnerModels = new ArrayList<>();
    private BlockSpinnerModel blockSpinnerModel;
    private ArrayList<BlockSpinnerModel> blockSpinnerModels = new ArrayList<>();
    /**
     * Server IDs of the chosen district, block and panchayat. The block and panchayat IDs are set
     * only when a position above 0 is picked, so they stay null until the user makes a real
     * choice.
     */
    private String mDivisionidSpinnerType, mDistrictidSpinnerType, mBlockidSpinnerType, mPanchayatidSpinnerType;
    private EditText mWaterownernameEdittext, mWateraddressEdittext, mAccountnoEdittext, mKhesranoEdittext, mRakwaEdittext, mWaterarea;
    protected LocationManager locationManager;
    protected String latitude, longitude;
    private ImageView mUploadimage;
    private RecyclerView mWaterreportRecycler;
    private Dialog customDialog, uploadDialog;
    Bitmap bitmap;
    File file;
    String selectedImagePath;
    /**
     * Ownership flag: 1 when the selected label equals "Government" ignoring case, otherwise 0.
     * Its string form is what SaveData sends as IsGovt.
     */
    private int mGovpivSpinnertypeselected;
    private EditText mWaternameEdittext, mRemarksEdittext;
    private String mWaterNameValue, mWaterAddressValue, mWaterownervalue, mAccountvalue, mKhesraValue, mRakwavalue, mWaterareaValue;
    private String mGovpivSpinnertype, mGovpivSpinnertypeselectedString;
    /**
     * Read once in setLayoutRef and sent with every save as CreatedBy and CreatedIP.
     */
    private String mUserName, ipaddress;
    /**
     * mDistId comes from shared preferences and is sent as the district filter by most requests.
     * mDivisionId is overwritten for each row of the division response, so it ends up holding the
     * DivID of the last row.
     */
    private String mDivisionId, mDistId;
    private GoogleMap googleMap;
    /**
     * Text forms of the latest GPS fix, written by onLocationChanged; they stay null until a fix
     * arrives.
     */
    private String mLat, mLong;
    private PanchayatSpinnerModel panchayatSpinnerModel;
    private ArrayList<PanchayatSpinnerModel> panchayatSpinnerModels = new ArrayList<>();
    static final Integer CAMERANEW = 5;
    private final int CAMERA_REQUEST_CODE = 1;
    private ShowReportWaterModel waterModel;
    /**
     * Replaced in full by each ShowReport response and handed to a new adapter each time the
     * detail dialog opens.
     */
    private ArrayList<ShowReportWaterModel> waterModels = new ArrayList<>();
    private ShowReportWaterAdapter mShowReportWaterAdapter;
    /**
     * Created by whichever request method runs first and then reused by all of them; onDestroy
     * stops it.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before setLayoutRef, because every findViewById there
        // looks inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pond_verification);
        setLayoutRef();

    }

    // Setting Views Reference
    private void setLayoutRef() {
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // closes the screen.
        Toolbar tb = findViewById(R.id.toolbar);
        tb.setTitle("मत्स्य निदेशालय, बिहार");
        tb.setNavigationIcon(R.mipmap.navigation_icon);  // to set only icon
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDivisionSpinnerValue = findViewById(R.id.divisionSpinnerValue);
        mDistrictSpinnerValue = findViewById(R.id.districtSpinnerValue);
        mBlockSpinnerValue = findViewById(R.id.blockSpinnerValue);
        mPanchayatSpinnerValue = findViewById(R.id.panchayatSpinnerValue);
        mGovpivSpinner = findViewById(R.id.govpivSpinner);
        mBtnSubmit = findViewById(R.id.btnSubmit);
        mWaternameEdittext = findViewById(R.id.waternameEdittext);
        mWaterownernameEdittext = findViewById(R.id.waterownernameEdittext);
        mWateraddressEdittext = findViewById(R.id.wateraddressEdittext);
        mAccountnoEdittext = findViewById(R.id.accountnoEdittext);
        mKhesranoEdittext = findViewById(R.id.khesranoEdittext);
        mRakwaEdittext = findViewById(R.id.rakwaEdittext);
        mRemarksEdittext = findViewById(R.id.remarksEdittext);
        mWaterarea = findViewById(R.id.waterarea);
        mUploadimage = findViewById(R.id.uploadimage);
        mChoosefilejeBtn = findViewById(R.id.choosefilejeBtn);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        mChoosefilejeBtn.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mUserName = Utility.getValueFromSharedPreferences(PondVerifyActivity.this, getString(R.string.user));
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ipaddress = Formatter.formatIpAddress(mWifiManager.getConnectionInfo().getIpAddress());
        mDistId = Utility.getValueFromSharedPreferences(PondVerifyActivity.this, getString(R.string.disid));
        // These spinners only show the server's lists, so the user cannot pick another district or
        // division here.
        mDistrictSpinnerValue.setEnabled(false);
        mDivisionSpinnerValue.setEnabled(false);


        // Both requests start at once, each with its own progress dialog. The block list needs
        // only mDistId, but the district request has to wait for the division response, which sets
        // mDivisionId, so that request is started from the division callback.
        consumeDivisionNameAPI();
        consumeBlockNameAPI();
        // getting the location service
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // Android calls onItemSelected for the initial selection once the spinner is laid out, so
        // the ownership string gets a value without user action; until then it is null.
        mGovpivSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    mGovpivSpinnertype = mGovpivSpinner.getSelectedItem().toString();
                    // For example, "government" gives 1 and "1" is stored; any other label gives 0
                    // and "0".
                    if (mGovpivSpinnertype.equalsIgnoreCase("Government")) {
                        mGovpivSpinnertypeselected = 1;
                    } else {
                        mGovpivSpinnertypeselected = 0;
                    }
                    Integer value = mGovpivSpinnertypeselected;
                    mGovpivSpinnertypeselectedString = value.toString();
                    System.out.println("get selected" + mGovpivSpinnertypeselectedString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Returns early when neither fine nor coarse location is granted. No updates are
        // registered then, and mLat and mLong stay null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time of 0 and a minimum distance of 0 make every GPS fix reach
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    // Action On Back Arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case closes the screen, then the call still falls through to the superclass and
        // returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before any request has
        // created the queue.
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }

    // Method For Division Name API
    private void consumeDivisionNameAPI() {
        try {

            // This progress dialog is dismissed by both the response listener and the error
            // listener of the request sent below.
            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/BindDivision";
            Map<String, String> postConstant = new HashMap<>();
            postConstant.put("DistId", mDistId);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleygetDivisionNameList(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method for Volley Post Api
    public void volleygetDivisionNameList(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley decodes the body as ISO-8859-1 unless the response names a charset, so
                // the text is re-decoded as UTF-8 before it is parsed.
                String decodedResponse = fixEncoding(response);

                Utility.dismissProgressdialogUtility(mContext);
                try {
                    // If a row is malformed, the rows added before it stay in the list and the
                    // code after the catch still runs with that partial list.
                    JSONArray jsonArray = new JSONArray(decodedResponse);
                    divisionSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        divisionSpinnerModel = new DivisionSpinnerModel();
                        divisionSpinnerModel.setDivID(jsonObject.getString("DivID"));
                        divisionSpinnerModel.setDivHin(jsonObject.getString("DivHin"));
                        divisionSpinnerModels.add(divisionSpinnerModel);
                        // Runs for every row, so after the loop only the last DivID is kept and
                        // sent by the district and save requests.
                        mDivisionId = jsonObject.getString("DivID");
                        jsonObject.getString("DivHin");
                        System.out.println("get division id" + mDivisionId);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The district request is started only here, after mDivisionId has been filled. A
                // failed division request never reaches this point, so no district request is
                // sent.
                mDivisionSpinnerAdapter = new DivisionSpinnerAdapter(PondVerifyActivity.this, divisionSpinnerModels);
                mDivisionSpinnerValue.setAdapter(mDivisionSpinnerAdapter);
                consumeDistrictNameAPI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        // Timeout of 60000 ms with one retry. With the default backoff multiplier of 1.0 the
        // retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so one call can take two
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The first request to run creates the shared queue, and later requests add to the same
        // one.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    // Method For District Name API
    private void consumeDistrictNameAPI() {
        try {

            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/BindDistrict";
            Map<String, String> postConstant = new HashMap<>();
            postConstant.put("DistId", mDistId);
            // mDivisionId is already set by the time this runs, because the division response is
            // the only caller.
            postConstant.put("DivisionId", mDivisionId);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleygetDistrictNameList(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the division request, but it also installs a selection listener that copies the
     * chosen district's ID into mDistrictidSpinnerType, which the panchayat request reads.
     */
    public void volleygetDistrictNameList(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String decodedResponse = fixEncoding(response);

                Utility.dismissProgressdialogUtility(mContext);
                try {
                    JSONArray jsonArray = new JSONArray(decodedResponse);
                    districtSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        districtSpinnerModel = new DistrictSpinnerModel();
                        districtSpinnerModel.setDistrictID(jsonObject.getString("DistrictID"));
                        districtSpinnerModel.setDistrictHin(jsonObject.getString("DistrictHin"));
                        districtSpinnerModels.add(districtSpinnerModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDistrictSpinnerAdapter = new DistrictSpinnerAdapter(PondVerifyActivity.this, districtSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mDistrictSpinnerAdapter);
                // Uses the position directly as the list index, unlike the block and panchayat
                // listeners, which skip position 0 and subtract one.
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {
                            mDistrictidSpinnerType = districtSpinnerModels.get(position).getDistrictID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    // Method For Block Name API
    private void consumeBlockNameAPI() {
        try {
            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/BindBlock";
            Map<String, String> postConstant = new HashMap<>();
            // This endpoint takes the district under the key "DistrictId" instead of "DistId",
            // with the same mDistId value.
            postConstant.put("DistrictId", mDistId);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleygetBlockNameList(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method For Panchayat Name API
    private void consumePanchayartNameAP() {
        try {
            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/BindPanchyat";
            Map<String, String> postConstant = new HashMap<>();
            // Both IDs come from spinner selections: the district from the district listener, the
            // block from the block listener that calls this method.
            postConstant.put("DistrictId", mDistrictidSpinnerType);
            postConstant.put("BlockId", mBlockidSpinnerType);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleygetPanchayatNameList(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the block list request. Its listener starts a panchayat request on every real block
     * choice, so changing the block replaces the panchayat list.
     */
    public void volleygetBlockNameList(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String decodedResponse = fixEncoding(response);

                Utility.dismissProgressdialogUtility(mContext);
                try {
                    JSONArray jsonArray = new JSONArray(decodedResponse);
                    blockSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        blockSpinnerModel = new BlockSpinnerModel();
                        blockSpinnerModel.setBlockID(jsonObject.getString("BlockID"));
                        blockSpinnerModel.setBlockHin(jsonObject.getString("BlockHin"));
                        blockSpinnerModels.add(blockSpinnerModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBlockSpinnerAdapter = new BlockSpinnerAdapter(PondVerifyActivity.this, blockSpinnerModels);
                mBlockSpinnerValue.setAdapter(mBlockSpinnerAdapter);
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Position 0 is never a block from the list and is ignored. Position 3,
                        // for example, reads blockSpinnerModels index 2.
                        if (position > 0) {
                            try {
                                mBlockidSpinnerType = blockSpinnerModels.get(position - 1).getBlockID();
                                consumePanchayartNameAP();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * Fills the panchayat spinner from the reply. A new adapter and a new listener replace the old
     * ones on each call, so an earlier panchayat choice is dropped from the spinner but
     * mPanchayatidSpinnerType keeps its old value until the next pick.
     */
    public void volleygetPanchayatNameList(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String decodedResponse = fixEncoding(response);

                Utility.dismissProgressdialogUtility(mContext);
                try {
                    JSONArray jsonArray = new JSONArray(decodedResponse);
                    panchayatSpinnerModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        panchayatSpinnerModel = new PanchayatSpinnerModel();
                        panchayatSpinnerModel.setPanchayatID(jsonObject.getString("PanchayatID"));
                        panchayatSpinnerModel.setPanchayatHin(jsonObject.getString("PanchayatHin"));
                        panchayatSpinnerModels.add(panchayatSpinnerModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPanchayatSpinnerAdapter = new PanchayatSpinnerAdapter(PondVerifyActivity.this, panchayatSpinnerModels);
                mPanchayatSpinnerValue.setAdapter(mPanchayatSpinnerAdapter);
                mPanchayatSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Same offset as the block list: position 0 is skipped, and position n
                        // reads list index n − 1.
                        if (position > 0) {
                            try {
                                mPanchayatidSpinnerType = panchayatSpinnerModels.get(position - 1).getPanchayatID();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * Turns each char back into its original byte, which works because ISO-8859-1 maps one char to
     * one byte, then decodes those bytes as UTF-8. For example, "é" sent as the bytes C3 A9
     * arrives as "Ã©" and comes back as "é". Both charsets are required on every Java platform, so
     * the null return is not expected to happen.
     */
    public static String fixEncoding(String response) {
        try {
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button leads to validation and possibly a save; the choose-file button opens
        // the photo source dialog.
        switch (v.getId()) {
            case R.id.btnSubmit:
                validateFields();
                break;
            case R.id.choosefilejeBtn:
                editPhotoTextClicked();

                break;
        }
    }

    private void editPhotoTextClicked() {
        try {
            // A full-width, bottom-aligned dialog that can be cancelled. Its camera and gallery
            // buttons go through CustomClickListener, and its cancel button just dismisses it.
            uploadDialog = new Dialog(PondVerifyActivity.this, R.style.DialogSlideAnim);
            uploadDialog.getWindow().setGravity(Gravity.BOTTOM);
            uploadDialog.setContentView(R.layout.layout_upload_dialog);
            uploadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            uploadDialog.setCancelable(true);
            Button btnUploadCancel = (Button) uploadDialog.findViewById(R.id.btnUploadCancel);
            Button galleryButton = (Button) uploadDialog.findViewById(R.id.galleryButton);
            Button cameraButton = (Button) uploadDialog.findViewById(R.id.cameraButton);
            registerView(galleryButton);
            registerView(cameraButton);
            btnUploadCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadDialog.dismiss();
                }
            });
            uploadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerView(View view) {
        // Each button gets its own listener instance; the instance tells the buttons apart by view
        // id.
        view.setOnClickListener(new PondVerifyActivity.CustomClickListener());
    }

    /**
     * LocationListener requires this callback; nothing here depends on provider status.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Stored as text through Double.toString, so a latitude of 25.6 becomes "25.6".
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        mLat = Double.toString(lat);
        mLong = Double.toString(lng);
        System.out.println("Latitude:" + mLat + ", Longitude:" + mLong);

    }

    // Close and Open UploadFile Dialog For onClicked Events
    private class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Both buttons live in the upload dialog. Each handler dismisses that dialog before it
            // starts the picker activity.
            switch (view.getId()) {
                case R.id.cameraButton:
                    cameraButtonClicked();
                    break;
                case R.id.galleryButton:
                    galleryButtonClicked();
                    break;
            }
        }
    }

    // Cancel Dialog & Opening For Camera
    private void cameraButtonClicked() {
        // uploadDialog is null only if the upload dialog was never built.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The request code 0 matches CAMERA_REQUEST, which is how onActivityResult knows the
        // result came from the camera.
        startActivityForResult(intent, 0);
    }

    // Cancel Dialog & Opening For Gallery
    private void galleryButtonClicked() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back under RESULT_LOAD_IMAGE and is handled by the gallery branch of
        // onActivityResult.
        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }

    // CheckRunTime Permission for SDK
    private void checkRunTimePermission() {
        String[] permissionArrays = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestPermissions(permissionArrays, 11111);
        }
    }

    /**
     * Each value is trimmed, so a field holding only spaces counts as empty. The first empty field
     * in the order name, address, owner, khata, khasra, water area shows its message, and nothing
     * is sent.
     */
    private void validateFields() {
        mWaterNameValue = mWaternameEdittext.getText().toString().trim();
        mWaterAddressValue = mWateraddressEdittext.getText().toString().trim();
        mWaterownervalue = mWaterownernameEdittext.getText().toString().trim();
        mAccountvalue = mAccountnoEdittext.getText().toString().trim();
        mKhesraValue = mKhesranoEdittext.getText().toString().trim();
        mRakwavalue = mRakwaEdittext.getText().toString().trim();
        mWaterareaValue = mWaterarea.getText().toString().trim();

        if (mWaterNameValue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.waterName), Toast.LENGTH_SHORT).show();
        }
        else if (mWaterAddressValue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.wateraddress), Toast.LENGTH_SHORT).show();
        } else if (mWaterownervalue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.waterownername), Toast.LENGTH_SHORT).show();
        } else if (mAccountvalue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.khatano), Toast.LENGTH_SHORT).show();
        } else if (mKhesraValue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.khesrano), Toast.LENGTH_SHORT).show();
        }
        else if (mWaterareaValue.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.waterarea), Toast.LENGTH_SHORT).show();
        } else if (!mWaterNameValue.equals("") && !mWaterAddressValue.equals("") && !mWaterownervalue.equals("") && !mAccountvalue.equals("") &&
                !mKhesraValue.equals("") && !mRakwavalue.equals("") && !mWaterareaValue.equals("")) {
            // Reached only when every checked field, rakwa included, holds text.
            consumeSaveDataAPI();
        }
    }

    // Method For Save Data API
    private void consumeSaveDataAPI() {
        try {

            // Dismissed by the listeners in volleyPostcreatePondVerify on both success and error.
            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/SaveData";
            Map<String, String> postConstant = new HashMap<>();
            postConstant.put("FinYrId", "20");
            // These IDs come from earlier responses and spinner choices; any that were never set
            // go in as null.
            postConstant.put("DivID", mDivisionId);
            postConstant.put("DistrictID", mDistId);
            postConstant.put("BlockId", mBlockidSpinnerType);
            postConstant.put("PanchayatID", mPanchayatidSpinnerType);
            // Text is read from the fields again here, so the values sent are the raw field text
            // and not the trimmed copies kept by validateFields.
            postConstant.put("JalkarName", mWaternameEdittext.getText().toString());
            // Holds "1" or "0" once the ownership spinner has reported a selection.
            postConstant.put("IsGovt", mGovpivSpinnertypeselectedString);
            postConstant.put("ZalkarOwnerNm", mWaterownernameEdittext.getText().toString());
            postConstant.put("JalkarAddress", mWateraddressEdittext.getText().toString());
            postConstant.put("Khata", mAccountnoEdittext.getText().toString());
            postConstant.put("Khasra", mKhesranoEdittext.getText().toString());
            postConstant.put("Rakwa", mRakwaEdittext.getText().toString());
            postConstant.put("ZalChetra", mWaterarea.getText().toString());
            // Holds the Base64 text of the last photo picked or taken. Only a successful save
            // clears it, so a cancelled pick keeps the earlier photo, and it is null when no photo
            // has been chosen since the last save.
            postConstant.put("Image", encodeImageuploadsitephoto);
            postConstant.put("Remarks", mRemarksEdittext.getText().toString());
            postConstant.put("IsMobile", "1");
            postConstant.put("CreatedBy", mUserName);
            postConstant.put("CreatedIP", ipaddress);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleyPostcreatePondVerify(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method For ShowReport API
    private void consumeshowReport() {
        try {

            // Requests the report filtered by the same division, district, block and panchayat
            // used in the save. Its reply only fills waterModels; it does not update the screen.
            Utility.showProgressdialog(PondVerifyActivity.this);
            String requestString = AppConstants.BASE_URL + "/ShowReport";
            Map<String, String> postConstant = new HashMap<>();
            postConstant.put("FinYr", "20");
            postConstant.put("DivisionId", mDivisionId);
            postConstant.put("DistId", mDistId);
            postConstant.put("BlockId", mBlockidSpinnerType);
            postConstant.put("PanchId", mPanchayatidSpinnerType);
            Map<String, String> mHeaderMap = new HashMap<>();
            volleyshowreportAPI(PondVerifyActivity.this, requestString, postConstant, mHeaderMap, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Action OnActivity Result Controls
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview bitmap and path are reset for every result, even a cancelled one.
        super.onActivityResult(requestCode, resultCode, data);
        bitmap = null;
        selectedImagePath = null;
        // Any result other than RESULT_OK matches neither branch, so a cancelled picker changes
        // neither the preview nor the stored image string.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            onCaptureImageResult(data);
        } else if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            // The "Cancelled" toast appears only when the picker reports success but returns no
            // data.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                cursor.getString(columnIndex);
                //Get image
                try {
                    // The full-size image is compressed as JPEG at quality 100, and Base64.DEFAULT
                    // inserts a line break every 76 output characters. The bitmap is then loaded a
                    // second time for the preview.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] b = byteArrayOutputStream.toByteArray();
                    encodeImageuploadsitephoto = Base64.encodeToString(b, Base64.DEFAULT);
                    System.out.println("get image gallery " + encodeImageuploadsitephoto);
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    mUploadimage.setImageBitmap(bitmap);
                    // Reached only when every step in the try block succeeds.
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this.getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String encodeImageuploadsitephoto;

    //this method is to prepare and load image to display
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The file name is the current time in milliseconds plus ".jpg", stored in the root of
        // external storage.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        new File(Environment.getExternalStorageDirectory().toString());
        mUploadimage.setImageBitmap(thumbnail);

        FileOutputStream fo;
        // A failed file write is only printed. The Base64 string below is built from the in-memory
        // bytes, so the upload does not depend on this file.
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64 text of the quality-90 JPEG, which becomes the Image value of the next save.
        encodeImageuploadsitephoto = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        System.out.println("get image camera " + encodeImageuploadsitephoto);

    }

    /**
     * Parses the reply as a JSON array without re-decoding it. Each element is checked on its own:
     * a StatusCode of "200" counts as success, and any other code shows "Record Not Saved".
     */
    public void volleyPostcreatePondVerify(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utility.dismissProgressdialogUtility(mContext);
                Log.e("token", "Login" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String statuscode = jsonObject.getString("StatusCode");
                        // Kept in a field, so after the loop it holds the Message of the last
                        // element.
                        message = jsonObject.getString("Message");
                        if (statuscode.equals("200")) {
                            // The report request runs while the success dialog is open. The detail
                            // dialog shows whatever waterModels holds at the moment OK is tapped,
                            // which may still be the previous list if the report has not yet come
                            // back.
                            showDialogsubmitPondVerify(mContext);
                            consumeshowReport();
                            // The saved photo is not sent again with the next record.
                            encodeImageuploadsitephoto = null;
                            // Puts the placeholder icon back so the screen matches the cleared
                            // image string.
                            mUploadimage.setImageResource(android.R.drawable.ic_menu_gallery);
                        } else {
                            Toast.makeText(mContext, "Record Not Saved", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * Written only by the save response listener, once per reply element.
     */
    private String message;

    /**
     * Every row must have all fifteen keys, because getString throws when a key is missing. The
     * first bad row stops parsing, and the rows read before it stay in waterModels.
     */
    public void volleyshowreportAPI(Context context, String url, final Map<String, String> postConstant, final Map<String, String> headers, final int taskId) {
        final Context mContext = context;
        final Map mHeaderMapValue = new HashMap<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same UTF-8 re-decoding as fixEncoding, done by a separate method with identical
                // logic.
                String decodedResponse = fixEncodingDashboard(response);
                Utility.dismissProgressdialogUtility(mContext);
                Log.e("token", "Login" + decodedResponse);
                try {
                    JSONArray jsonArray = new JSONArray(decodedResponse);
                    waterModels = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        waterModel = new ShowReportWaterModel();
                        waterModel.setSrNo(jsonObject.getString("SrNo"));
                        waterModel.setDivHin(jsonObject.getString("DivHin"));
                        waterModel.setDistrictHin(jsonObject.getString("DistrictHin"));
                        waterModel.setBlock(jsonObject.getString("Block"));
                        waterModel.setPanchyat(jsonObject.getString("Panchyat"));
                        waterModel.setJalkarName(jsonObject.getString("JalkarName"));
                        waterModel.setIsGovt(jsonObject.getString("IsGovt"));
                        waterModel.setJalkarOwnerName(jsonObject.getString("JalkarOwnerName"));
                        waterModel.setJalkarAddress(jsonObject.getString("JalkarAddress"));
                        waterModel.setKhata(jsonObject.getString("Khata"));
                        waterModel.setKhasra(jsonObject.getString("Khasra"));
                        waterModel.setRakwa(jsonObject.getString("Rakwa"));
                        waterModel.setWaterArea(jsonObject.getString("WaterArea"));
                        waterModel.setRemarks(jsonObject.getString("Remarks"));
                        waterModel.setImagePath(jsonObject.getString("ImagePath"));
                        waterModels.add(waterModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.dismissProgressdialogUtility(mContext);
                Toast.makeText(mContext, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return postConstant;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * Shows a centered confirmation with fixed text. OK opens the report dialog first and then
     * cancels this one, so the report dialog is already up when this one closes.
     */
    private void showDialogsubmitPondVerify(Context context) {
        try {
            customDialog = new Dialog(context, R.style.DialogSlideAnim);
            customDialog.getWindow().setGravity(Gravity.CENTER);
            customDialog.setContentView(R.layout.dialog_login);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(true);
            Button btn = (Button) customDialog.findViewById(R.id.okButton);
            TextView text = (TextView) customDialog.findViewById(R.id.messageText);
            text.setText("Record Saved Sucessfully");
            customDialog.show();
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDialogDetail();
                    customDialog.cancel();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to fixEncoding: recovers the bytes from the ISO-8859-1 text and decodes them as
     * UTF-8.
     */
    public static String fixEncodingDashboard(String response) {
        try {
            byte[] bytes = response.getBytes(
                    "ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Method For Open Details
    private void openDialogDetail() {
        // Each call builds a new dialog and a new adapter over the current waterModels, so
        // reopening it shows the latest report list.
        final Dialog dialogwater = new Dialog(PondVerifyActivity.this);
        dialogwater.setContentView(R.layout.dialog_water_detail);
        mWaterreportRecycler = (RecyclerView) dialogwater.findViewById(R.id.waterreportRecycler);
        Button onButton = (Button) dialogwater.findViewById(R.id.onButton);
        // Set the recyclerview
        mWaterreportRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mShowReportWaterAdapter = new ShowReportWaterAdapter(PondVerifyActivity.this, waterModels);
        mWaterreportRecycler.setAdapter(mShowReportWaterAdapter);
        Window window = dialogwater.getWindow();
        // The window fills the screen on a gray background. The decor view padding below is given
        // in pixels, not dp, so its visual size changes with screen density.
        window.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View dialogView = window.getDecorView();
        dialogView.setPadding(20, 10, 20, 60);
        onButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogwater.cancel();
            }
        });
        // The adapter was just built over the current list, so this call only makes sure the rows
        // are laid out before the dialog is shown.
        mShowReportWaterAdapter.notifyDataSetChanged();
        dialogwater.show();

    }

}
