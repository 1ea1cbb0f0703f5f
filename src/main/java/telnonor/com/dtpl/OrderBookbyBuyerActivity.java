package telnonor.com.dtpl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class OrderBookbyBuyerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activityorderbooking);
    }
}
