/*
 * Holds the home dashboard's views: balance card, promo carousel, action buttons and service
 * tiles. The private constructor fills 29 child fields with findViewById and does no null checks.
 * An absent id leaves its field null, so callers must expect null, and the failure appears where
 * the field is used. Each typed lookup is cast to its field's type on assignment, so a view of a
 * mismatched class throws ClassCastException while the object is being built. No bind method
 * exists, so inflate is the only way in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoria.mobilewallet.R;
import com.synnapps.carouselview.CarouselView;

/**
 * The views of the home dashboard (layout dashboard): balance card, promo carousel, service
 * tiles and buttons.
 */
public final class DashboardBinding {
    /**
     * Typed as plain View with no cast, so any root class is accepted.
     */
    public final View root;
    public final View statusBar;
    public final SwipeRefreshLayout refreshLayout;
    public final CardView balanceCard;
    /**
     * Fields typed as View, such as this one, accept any view class, so only the id has to match.
     */
    public final View balanceContainer;
    public final View balanceProgress;
    public final TextView balanceText;
    public final ImageView balanceToggle;
    public final TextView creditLimitText;
    public final TextView loadingLabel;
    public final View asOfLayout;
    public final TextView asOfText;
    public final View restrictedNotice;
    public final View loanTierCard;
    public final CarouselView promoCarousel;
    public final View sendButton;
    public final View payBillsButton;
    public final View cashPickupButton;
    public final View swiftPassButton;
    public final TextView swiftPassText;
    public final View jaldeTiaButton;
    public final View investTile;
    public final CardView payBillsCard;
    public final LinearLayout cardsTile;
    public final LinearLayout transactionHistoryTile;
    public final LinearLayout scanQrTile;
    public final LinearLayout applyCardTile;
    public final LinearLayout paydayLoanTile;
    public final LinearLayout pagIbigTile;
    public final LinearLayout supportTile;

    /**
     * Each lookup searches the whole tree under root, so an id used twice yields the first match
     * findViewById reaches.
     */
    private DashboardBinding(View root) {
        this.root = root;
        this.statusBar = root.findViewById(R.id.statusBar);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.balanceCard = root.findViewById(R.id.balanceCard);
        this.balanceContainer = root.findViewById(R.id.balanceContainer);
        this.balanceProgress = root.findViewById(R.id.balanceProgress);
        this.balanceText = root.findViewById(R.id.balanceText);
        this.balanceToggle = root.findViewById(R.id.balanceToggle);
        this.creditLimitText = root.findViewById(R.id.creditLimitText);
        this.loadingLabel = root.findViewById(R.id.loadingLabel);
        this.asOfLayout = root.findViewById(R.id.asOfLayout);
        this.asOfText = root.findViewById(R.id.asOfText);
        this.restrictedNotice = root.findViewById(R.id.restrictedNotice);
        this.loanTierCard = root.findViewById(R.id.loanTierCard);
        this.promoCarousel = root.findViewById(R.id.promoCarousel);
        this.sendButton = root.findViewById(R.id.sendButton);
        this.payBillsButton = root.findViewById(R.id.payBillsButton);
        this.cashPickupButton = root.findViewById(R.id.cashPickupButton);
        this.swiftPassButton = root.findViewById(R.id.swiftPassButton);
        this.swiftPassText = root.findViewById(R.id.swiftPassText);
        this.jaldeTiaButton = root.findViewById(R.id.jaldeTiaButton);
        this.investTile = root.findViewById(R.id.investTile);
        this.payBillsCard = root.findViewById(R.id.payBillsCard);
        this.cardsTile = root.findViewById(R.id.cardsTile);
        this.transactionHistoryTile = root.findViewById(R.id.transactionHistoryTile);
        this.scanQrTile = root.findViewById(R.id.scanQrTile);
        this.applyCardTile = root.findViewById(R.id.applyCardTile);
        this.paydayLoanTile = root.findViewById(R.id.paydayLoanTile);
        this.pagIbigTile = root.findViewById(R.id.pagIbigTile);
        this.supportTile = root.findViewById(R.id.supportTile);
    }

    public View getRoot() {
        return root;
    }

    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the binding holds the dashboard root rather than the
        // parent; a true attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new DashboardBinding(view);
    }
}
