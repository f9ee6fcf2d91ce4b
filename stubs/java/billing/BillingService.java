// Stand-in for the store's in-app billing service: every purchase answers "not purchased".
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class BillingService {

    /** The answer to a purchase flow, delivered on the main thread. */
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean purchased);
    }

    private static final Set<String> PURCHASED = new HashSet<>();

    private BillingService() {
    }

    public static BillingService connect(Context context) {
        return new BillingService();
    }

    public boolean isPurchased(String sku) {
        synchronized (PURCHASED) {
            return PURCHASED.contains(sku);
        }
    }

    /** Runs the purchase flow: the answer is whether the item is owned, never a new purchase. */
    public void launchPurchaseFlow(Activity activity, final String sku, final PurchaseListener listener) {
        final boolean purchased = isPurchased(sku);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(sku, purchased);
            }
        });
    }

    /** No flow of this stand-in answers through an activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disconnect() {
    }
}
