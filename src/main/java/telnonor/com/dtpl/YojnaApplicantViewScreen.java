/*
 * Inflates the applicant view layout and installs its toolbar, with a fixed title and navigation
 * icon, as the action bar. No other view in the layout is bound to a field or listener.
 */
package telnonor.com.dtpl;

import adapter.ApplicationverifyList_Adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;

import java.util.ArrayList;

import models.ApplicationverifyListModel;

public class YojnaApplicantViewScreen extends AppCompatActivity {

    private SearchView mSearchView;

    private RecyclerView my_recycler_view;
    private ApplicationverifyListModel applicationverifyListModel;
    private ArrayList<ApplicationverifyListModel> applicationverifyListModels = new ArrayList<>();
    private ApplicationverifyList_Adapter mApplicationverifyList_Adapter;
    private String mDistId;
    private String mUserRoles;
    private String mSerachValueAppno;
    private Button mApplicantsearchBtn;
    private ImageView mEmptyElement;
    private String mFishApplicationNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yojnaapplicant_view_screen);
        setLayoutRef();

    }

    /**
     * The toolbar must be titled and given its icon before setSupportActionBar, which hands it to
     * the activity as the action bar.
     */
    private void setLayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
    }
}
