/*
 * Builds a chain of location spinners plus a vehicle-type spinner. Creation fetches the district
 * list. Picking a district fetches blocks, picking a block fetches villages, and picking a village
 * stores its ID. Each stage shows a progress dialog and POSTs form parameters through Volley. It
 * re-decodes the response with fixEncoding, parses a JSON array into a fresh model list, then
 * builds a new adapter and attaches a listener that reads that list by spinner position. The model
 * lists and selected-ID fields are shared between the response handlers and those listeners.
 * Picking any vehicle type after the first entry reveals the detail layout.
 */
package telnonor.com.dtpl;

import adapter.BlockSpinnerAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.VillageSpinnerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.BlockSpinnerModel;
import models.DistrictSpinnerModel;
import models.VillageSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.Utility;

public class TableFishSupplierActivity extends AppCompatActivity {


    private String mDivisionidSpinnerType;
    /**
     * District ID from the current district selection, sent by consumeBlockNameAPI as DistrictId.
     */
    private String mDistrictidSpinnerType;
    private Spinner mDistrictSpinnerValue;
    private DistrictSpinnerAdapter mDistrictSpinnerAdapter;
    private DistrictSpinnerModel districtSpinnerModel;
    /**
     * Replaced by a new list on each district response; the district listener indexes into
     * whichever list is current.
     */
    private ArrayList<DistrictSpinnerModel>districtSpinnerModels=new ArrayList<>();
    /**
     * Block ID from the block spinner, set just before the village request starts.
     */
    private String mBlockidSpinnerType;
    private Spinner mBlockSpinnerValue;
    private BlockSpinnerAdapter mBlockSpinnerAdapter;
    private BlockSpinnerModel blockSpinnerModel;


    private String mPanchayatidSpinnerType;

    /**
     * Village ID from the village spinner; setting it ends the chain without another request.
     */
    private String mVillageSpinnerValuetype;
    private Spinner mVillageSpinnerValue;
    private VillageSpinnerAdapter mVillageSpinnerAdapter;
    private VillageSpinnerModel villageSpinnerModel;
    /**
     * Hidden detail area, made visible by the vehicle-type listener.
     */
    private LinearLayout mListdetailLinearlayout;
    private Spinner mTypevehiclespinner;
    private ArrayList<VillageSpinnerModel>villageSpinnerModels=new ArrayList<>();
    private ArrayList<BlockSpinnerModel>blockSpinnerModels=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablefish_supplier);
        setLayoutRef();
    }

    private void setLayoutRef() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" \u092e\u0924\u094d\u0938\u094d\u092f \u0935\u093f\u0915\u094d\u0930\u0947\u0924\u093e/\u0906\u092a\u0942\u0930\u094d\u0924\u093f\u0915\u0930\u094d\u0924\u093e");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        mListdetailLinearlayout = (LinearLayout) findViewById(R.id.listdetailLinearlayout);
        mBlockSpinnerValue = (Spinner) findViewById(R.id.blockSpinnerValue);
        mDistrictSpinnerValue = (Spinner) findViewById(R.id.districtSpinnerValue);
        mVillageSpinnerValue = (Spinner) findViewById(R.id.villageSpinnerValue);
        mTypevehiclespinner = (Spinner) findViewById(R.id.typevehiclespinner);
        // The request is asynchronous, so the vehicle listener below is attached before any
        // district data arrives.
        consumeDistrictNameAPI();


        mTypevehiclespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is skipped, so the first entry never reveals the layout; once shown,
                // nothing here hides it again.
                if (position > 0) {
                    try {
                        mListdetailLinearlayout.setVisibility(View.VISIBLE);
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


    private void consumeDistrictNameAPI() {
        try {
            // The dialog opened here is dismissed by either the success or the error listener.
            Utility.showProgressdialog(TableFishSupplierActivity.this);
            String URL = AppConstants.BASE_URL + "/BindDistrict";
            Map<String, String> getParams = new HashMap<>();
            getParams.put("DistId","230");
            getParams.put("DivisionId","1");

            Map<String, String> mHeaderMapValue = new HashMap<>();

            volleygetDistrictNameList(TableFishSupplierActivity.this, URL, getParams, mHeaderMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends a POST whose body is the form-encoded params map returned by getParams, with no extra
     * headers. The listener expects a JSON array of objects with DistrictID and DistrictHin.
     */
    public void volleygetDistrictNameList(final Context context, String apiName, final Map<String, String> params, final Map<String, String> mHeaderMapValue, final int mServiceName) {

        final Map<String, String> mHeaderMapValue1 = new HashMap<>();
        StringRequest request = new StringRequest(Request.Method.POST, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data_response = fixEncoding(response);
                // The dialog is dismissed before parsing, so it closes even if the JSON is
                // malformed.
                Utility.dismissProgressdialogUtility(context);

                try {
                    // If the response is not an array, this throws before the list is reset, and
                    // the adapter below is rebuilt from the previous list. A bad entry mid-loop
                    // keeps only the entries parsed before it.
                    JSONArray mJsonArray = new JSONArray(data_response);
                    districtSpinnerModels = new ArrayList<>();

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObjectDetail = mJsonArray.getJSONObject(i);
                        districtSpinnerModel = new DistrictSpinnerModel();

                        districtSpinnerModel.setDistrictID(jsonObjectDetail.getString("DistrictID"));
                        districtSpinnerModel.setDistrictHin(jsonObjectDetail.getString("DistrictHin"));

                        districtSpinnerModels.add(districtSpinnerModel);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built outside the try, so the spinner is refreshed even after a
                // parse error, possibly with an empty or partial list.
                mDistrictSpinnerAdapter = new DistrictSpinnerAdapter(TableFishSupplierActivity.this, districtSpinnerModels);
                mDistrictSpinnerValue.setAdapter(mDistrictSpinnerAdapter);
                // A Spinner normally reports its initial selection once an adapter is set, so the
                // first district can trigger the block request without a tap.
                mDistrictSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // Spinner position is used as the list index: position 2 reads
                            // districtSpinnerModels.get(2).
                            mDistrictidSpinnerType = districtSpinnerModels.get(i).getDistrictID();
                            consumeBlockNameAPI();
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
                Utility.dismissProgressdialogUtility(context);
                // The toast shows the VolleyError's string form.
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue1;
            }
        };


        // 60000 ms timeout, one retry, backoff multiplier 1.0. Volley grows the timeout by timeout
        // × multiplier, so at most two attempts are made: 60 s, then 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Each call creates its own request queue.
        Volley.newRequestQueue(context).add(request);
    }






    /**
     * Second stage, called only from the district listener after mDistrictidSpinnerType is set.
     */
    private void consumeBlockNameAPI() {
        try {
            Utility.showProgressdialog(TableFishSupplierActivity.this);
            String URL = AppConstants.BASE_URL + "/BindBlock";
            Map<String, String> getParams = new HashMap<>();
            // DistrictId is the district chosen above.
            getParams.put("DistrictId", mDistrictidSpinnerType);

            Map<String, String> mHeaderMapValue = new HashMap<>();
            volleygetBlockNameList(TableFishSupplierActivity.this, URL, getParams, mHeaderMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Same request shape as the district call; each array object must carry BlockID and BlockHin.
     */
    public void volleygetBlockNameList(final Context context, String apiName, final Map<String, String> params, final Map<String, String> mHeaderMapValue, final int mServiceName) {

        final Map<String, String> mHeaderMapValue1 = new HashMap<>();
        StringRequest request = new StringRequest(Request.Method.POST, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data_response = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);

                try {
                    JSONArray mJsonArray = new JSONArray(data_response);
                    // The list is reset only after the array parses, so a non-array response
                    // leaves the earlier blocks in place.
                    blockSpinnerModels = new ArrayList<>();

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObjectDetail = mJsonArray.getJSONObject(i);
                        blockSpinnerModel = new BlockSpinnerModel();

                        blockSpinnerModel.setBlockID(jsonObjectDetail.getString("BlockID"));
                        blockSpinnerModel.setBlockHin(jsonObjectDetail.getString("BlockHin"));

                        blockSpinnerModels.add(blockSpinnerModel);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBlockSpinnerAdapter = new BlockSpinnerAdapter(TableFishSupplierActivity.this, blockSpinnerModels);
                mBlockSpinnerValue.setAdapter(mBlockSpinnerAdapter);
                mBlockSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Position 0 is skipped, and the others are shifted down by one: position
                        // 3 reads blockSpinnerModels.get(2).
                        if (position > 0) {
                            try {
                                mBlockidSpinnerType = blockSpinnerModels.get(position-1).getBlockID();
                                // Choosing a block chains straight into the village request.
                                consumeVillageAPI();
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
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue1;
            }
        };


        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.newRequestQueue(context).add(request);
    }








    /**
     * Third stage, started from the block listener.
     */
    private void consumeVillageAPI() {
        try {
            Utility.showProgressdialog(TableFishSupplierActivity.this);
            String URL = AppConstants.BASE_URL + "/BindVillage";
            Map<String, String> getParams = new HashMap<>();
            getParams.put("PanchayatID", "98954");

            Map<String, String> mHeaderMapValue = new HashMap<>();
            volleygetVillageNameList(TableFishSupplierActivity.this, URL, getParams, mHeaderMapValue, 0);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    /**
     * Same request shape again; each array object must carry VillageID and VillageName.
     */
    public void volleygetVillageNameList(final Context context, String apiName, final Map<String, String> params, final Map<String, String> mHeaderMapValue, final int mServiceName) {

        final Map<String, String> mHeaderMapValue1 = new HashMap<>();
        StringRequest request = new StringRequest(Request.Method.POST, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data_response = fixEncoding(response);
                Utility.dismissProgressdialogUtility(context);

                try {
                    JSONArray mJsonArray = new JSONArray(data_response);
                    villageSpinnerModels = new ArrayList<>();

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObjectDetail = mJsonArray.getJSONObject(i);
                        villageSpinnerModel = new VillageSpinnerModel();

                        villageSpinnerModel.setVillageID(jsonObjectDetail.getString("VillageID"));
                        villageSpinnerModel.setVillageName(jsonObjectDetail.getString("VillageName"));

                        villageSpinnerModels.add(villageSpinnerModel);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Built outside the try like the other adapters, so the village spinner refreshes
                // even when parsing fails.
                mVillageSpinnerAdapter = new VillageSpinnerAdapter(TableFishSupplierActivity.this, villageSpinnerModels);
                mVillageSpinnerValue.setAdapter(mVillageSpinnerAdapter);
                mVillageSpinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        if (position > 0) {
                            try {
                                // Same one-place shift as blocks: position 1 reads index 0.
                                mVillageSpinnerValuetype = villageSpinnerModels.get(position -1 ).getVillageID();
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
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue1;
            }
        };


        // Same retry policy as the other two requests: at most two attempts, 60 s then 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Volley.newRequestQueue(context).add(request);
    }








    // Re-decodes a response that was read as ISO-8859-1 into UTF-8
    public static String fixEncoding(String response) {
        try {
            // ISO-8859-1 maps each char from 0 to 255 to one byte, so the raw bytes come back
            // unchanged and are then read as UTF-8. For example, the two chars "Ã©" give bytes C3
            // A9, which decode to "é". Chars above 255 become '?'.
            byte[] bytes = response.getBytes("ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Both charsets are ones every Java platform must support, so this branch should not
            // be reached in practice.
            return null;
        }
    }
}
