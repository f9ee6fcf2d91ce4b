/*
 * Hosts one category fragment chosen by the "fragName" string in the launching intent's extras.
 * onCreate sets up the action bar with an up arrow, reads that string and calls openFragment.
 * openFragment compares the string against 25 fixed names and adds the matching fragment to the
 * llContainer layout. The up arrow closes the activity.
 */
package com.ixvoro.video.videoderdownloader.Category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.ixvoro.video.videoderdownloader.R;

public class ActivityCategoryMain extends AppCompatActivity {

    LinearLayout llContainer;
    /**
     * Category name taken from the intent; openFragment compares it to choose which fragment to
     * create.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the llContainer view, because every fragment transaction below
        // targets that id.
        setContentView(R.layout.activity_category_main);


        // The theme may leave out an action bar, so the title and up arrow are set only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        llContainer = findViewById(R.id.llContainer);
        // getExtras() is used directly, so the launching intent must carry an extras bundle; a
        // missing "fragName" key leaves type null.
        type = getIntent().getExtras().getString("fragName");

        // Must run after type is read, since openFragment decides everything from it.
        openFragment();
    }

    /**
     * Matching is exact and case-sensitive, so "city" or "Abstract " matches nothing. With no
     * match, or with a null type (TextUtils.equals treats null and a non-null string as unequal),
     * no fragment is added and the container stays empty.
     */
    private void openFragment() {
        // Branches are tested in order and the names are distinct, so each call creates at most
        // one fragment.
        if (TextUtils.equals(type,"City")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new CityFragment();
            // add places the fragment into the container without removing anything already there;
            // commit schedules the transaction rather than running it at once.
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Abstract")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new AbstractFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Animal")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new AnimalFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Animated")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new AnimatedFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Antique")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new AntiqueFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Autumn")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new AutumnFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Birds")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new BirdsFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Boys")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new BoysFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Cars")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new CarsFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Colorful")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new ColorfulFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Fashion")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new FashionFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Feature")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new FeatureFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Flowers")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new FlowersFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Friendship")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new FriendshipFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Funny")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new FunnyFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Girls")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new GirlsFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Imagination")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new ImaginationFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Love")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new LoveFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Nature")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new NatureFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Oceans")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new OceansFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Quotes")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new QuotesFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Scary")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new ScaryFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Seasons")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new SeasonsFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Smoke")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new SmokeFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

        else if (TextUtils.equals(type,"Technology")){
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new TechnologyFragment();
            fragmentManager.beginTransaction().add(R.id.llContainer,fragment).commit();
        }

    }


    /**
     * Receives action bar item taps; only the up arrow gets its own handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() removes this activity, and the previous screen shows again.
            finish();
        }
        // The item is still passed to the superclass after finish(), and its return value tells
        // the caller whether the event was consumed.
        return super.onOptionsItemSelected(item);
    }
}
