/*
 * Shows the applicant view layout under the app's toolbar, with the same Hindi title and
 * navigation icon as the applicant list screen.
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

/**
 * Applicant view screen. It only inflates the layout and sets up the toolbar.
 */
public class PrashishanApplicantViewScreen extends AppCompatActivity {

    private RecyclerView my_recycler_view;
    private Button mApplicantsearchBtn;
    private SearchView mSearchView;
    private ApplicationverifyList_Adapter mApplicationverifyList_Adapter;
    private ImageView mEmptyElement;
    /**
     * The list is created empty when the activity is constructed, so it is never null, while the
     * other fields here stay null because setLayoutRef assigns none of them.
     */
    private ArrayList<ApplicationverifyListModel> applicationverifyListModels = new ArrayList<>();
    private ApplicationverifyListModel applicationverifyListModel;
    private String mSerachValueAppno, mDistId, mUserRoles, mFishApplicationNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prashishanapplicant_view_screen);
        setLayoutRef();
    }

    private void setLayoutRef() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
    }
}
