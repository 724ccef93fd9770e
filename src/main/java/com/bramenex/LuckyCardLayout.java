/*
 * Shows a grid of flip cards and runs one round of a card game. The constructor reads the faces,
 * spacing, column count and card count from XML attributes and builds a GridView backed by
 * CardAdapter. A flip starts from flipRandomCard or from the click listener each unlocked card
 * gets. It marks the position in the adapter's openedCards set, starts two animators and sets
 * pendingAnimations to 2. onFlipFinished counts that down, hands off to the activity behind the
 * listener, and once every card is open and chances remain it clears the set so the grid rebinds
 * closed.
 */
package com.bramenex;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.LuckyCardActivity;
import com.weldeza.androidcts.LuckyCardActivity.CardListener;
import com.weldeza.androidcts.MultipleRewardDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

import app.lucky.CardClickListener;
import app.lucky.CardFlipEndListener;
import app.lucky.CardRevealEndListener;
import app.reward.ui.LuckyCardConfirmListener;
import app.stats.Statistics;
import app.ui.ConfirmActivity;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Lucky card layout
 */
public class LuckyCardLayout extends FrameLayout {

    /**
     * Read from XML attributes in the constructor; without attributes these keep Java defaults, so
     * columns and cardCount stay 0 and the text and resource fields stay empty.
     */
    public int columns;
    public int gridSpacing;
    public int frontResId;
    public String frontText;
    public int backResId;
    public String backText;
    /**
     * Number of grid items the adapter reports; flipRandomCard's scan and the all-open check in
     * onFlipFinished both depend on it.
     */
    public int cardCount = 0;

    public GridView grid;
    public CardAdapter adapter;
    /**
     * Must be a LuckyCardActivity.CardListener at run time because onFlipFinished casts it; while
     * null, a finished flip skips the activity handoff and the round reset.
     */
    public OnCardListener listener;

    public LuckyCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            // Each index passed to the getters below is the attribute's position in the
            // LuckyCardLayout styleable array, not a resource id.
            TypedArray array = getContext().obtainStyledAttributes(attrs, com.bramenex.R.styleable.LuckyCardLayout);
            frontResId = array.getResourceId(3, 0);
            frontText = array.getString(4);
            backResId = array.getResourceId(0, 0);
            backText = array.getString(1);


            // Defaults to 15dp converted to pixels for this screen, for example 30px at density
            // 2.0; it is applied only as vertical spacing between rows.
            gridSpacing = array.getDimensionPixelSize(
                    6,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            15, getResources().getDisplayMetrics()));
            columns = array.getInteger(5, 3);
            cardCount = array.getInteger(2, 0);

            // Recycled only after every value has been read; the TypedArray must not be used after
            // this.
            array.recycle();
        }

        // Built after the attributes are parsed so the grid picks up the column count and spacing
        // read above.
        grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setVerticalSpacing(gridSpacing);
        grid.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(grid, params);
        adapter = new CardAdapter();
        grid.setAdapter(adapter);
    }

    /**
     * Flip a random card. The card comes from undisclosed.
     *
     * @return false if no card unopened, otherwise true.
     */
    public boolean flipRandomCard() {
        int count = cardCount;
        // Seeded from the clock, so the first index tried changes from call to call.
        Random random = new Random(System.currentTimeMillis());
        int i = random.nextInt(count);

        // Walks forward from the random index, wrapping at count, until it reaches a closed card;
        // j counts the steps so the walk stops after visiting every position. For example, with
        // count 3, opened {1,2} and start 1, the walk goes 1, 2, 0 and card 0 is flipped. With
        // {0,1,2} all open, the third step reaches j+1 = 3 and returns false.
        for (int j = 0; adapter.openedCards.contains(i); j++) {
            i++;
            if (i >= count) i = 0;
            if (j + 1 >= count) return false;
        }

        // Finds the card by the grid's child index and uses the CardHolder that getView stored as
        // the view's tag.
        View view = grid.getChildAt(i);
        CardHolder holder = (CardHolder) view.getTag();
        CardAdapter.flipCard(adapter, i, holder);
        return true;
    }

    /**
     * Binds one card view per position and owns the flip state all cards share: the open
     * positions, the two cached animators and the number of animation ends still expected.
     */
    public class CardAdapter extends BaseAdapter {

        public int pendingAnimations = 0;
        public AnimatorSet flipOutAnimator;
        public AnimatorSet flipInAnimator;
        /**
         * Positions flipped in the current round; getView draws the back face for these, and
         * onFlipFinished clears the set to start a new round.
         */
        public Set<Integer> openedCards = new HashSet<>();
        /**
         * Read only in getView, so changing it affects card clicks only after the next rebind.
         */
        public boolean locked = false;

        @Override
        public int getCount() {
            return cardCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            // Reuses the holder cached in the tag and detaches the recycled view from any parent
            // it still has before returning it.
            if (convertView != null) {
                holder = (CardHolder) convertView.getTag();
                if (convertView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) convertView.getParent()).removeView(convertView);
                }
            } else {
                // Inflated with attachToRoot false so the GridView attaches it itself; the holder
                // is stored as the tag so later binds can reuse it.
                convertView = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.view_card, parent, false);
                holder = new CardHolder(convertView);
                convertView.setTag(holder);
            }

            // Unlocked cards get a click listener bound to this position and holder; locked cards
            // get null, so taps do nothing.
            if (!locked) {
                holder.root.setOnClickListener(new CardClickListener(this, position, holder));
            } else {
                holder.root.setOnClickListener(null);
            }

            holder.frontImage.setBackgroundResource(frontResId);
            holder.frontText.setText(frontText);

            // A reused view may carry an earlier flip, so closed cards get an opaque, unrotated
            // front and an empty back. Open cards only have their back content filled.
            if (!openedCards.contains(position)) {
                holder.frontView.setAlpha(1);
                holder.frontView.setRotationY(0);
                holder.backImage.setBackgroundDrawable(null);
                holder.backText.setText(null);
            } else {
                holder.backImage.setBackgroundResource(backResId);
                holder.backText.setText(backText);
            }
            return convertView;
        }

        public static void flipCard(CardAdapter adapter, int position, CardHolder holder) {
            // Two animators start below, so onFlipFinished must be called twice before its round
            // logic runs.
            adapter.pendingAnimations = 2;

            // Marked open before animating, so a rebind during the flip already draws the back.
            adapter.openedCards.add(position);

            // Both animators are inflated once and cached on the adapter, and each listener is
            // attached only at that first inflation; later flips only retarget them.
            if (adapter.flipOutAnimator == null) {
                adapter.flipOutAnimator = (AnimatorSet)
                        AnimatorInflater.loadAnimator(adapter.getLayout().getContext(), R.animator.card_anim_out);
                adapter.flipOutAnimator.addListener(new CardFlipEndListener(adapter, position));
            }

            if (adapter.flipInAnimator == null) {
                adapter.flipInAnimator = (AnimatorSet)
                        AnimatorInflater.loadAnimator(adapter.getLayout().getContext(), R.animator.card_anim_in);
                adapter.flipInAnimator
                        .addListener(new CardRevealEndListener(adapter, position));
            }
            // The front animates out and the back animates in at the same time, on this card's own
            // views.
            adapter.flipOutAnimator.setTarget(holder.frontView);
            adapter.flipInAnimator.setTarget(holder.backView);

            adapter.flipOutAnimator.start();
            adapter.flipInAnimator.start();

            // The back content is filled at once so the face being revealed is not blank during
            // the flip-in.
            holder.backImage.setBackgroundResource(adapter.getLayout().backResId);
            holder.backText.setText(adapter.getLayout().backText);
        }

        /**
         * The cast requires the listener to be a LuckyCardActivity.CardListener. On the final
         * animation it reports the event, spends one chance, clears pending handler messages and
         * opens the confirm screen.
         */
        public static void onFlipFinished(CardAdapter adapter, int position) {
            // Only the call that takes the counter from 1 to 0 continues; after flipCard sets it
            // to 2, that is the second call.
            if (--adapter.pendingAnimations == 0) {
                LuckyCardLayout cardLayout = adapter.getLayout();
                OnCardListener cardListener = cardLayout.listener;
                if (cardListener != null) {
                    LuckyCardActivity activity = ((CardListener) cardListener).activity;
                    RewardManager.instance.reportEvent("lu_ca_cl", null);
                    Statistics.track("lu_ca_cl");
                    activity.updateCount(1);
                    Handler handler = activity.autoFlipHandler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    // Read before being reset, so this confirm screen gets the activity's current
                    // value and later ones see false unless it is set again.
                    boolean fromTask = activity.fromTask;
                    LuckyCardConfirmListener confirmListener = new LuckyCardConfirmListener(activity);
                    Intent intent = ConfirmActivity.createIntent(activity, MultipleRewardDialog.class, confirmListener);
                    intent.putExtra("from", "lucky_card");
                    intent.putExtra("isFromTask", fromTask);
                    activity.startActivity(intent);
                    activity.fromTask = false;
                }
            }

            // All cards are open and the flip has ended: start a new round while chances remain
            if (adapter.pendingAnimations == 0 && adapter.openedCards.size() == adapter.getCount()) {
                LuckyCardLayout layout = adapter.getLayout();
                OnCardListener cardListener = layout.listener;

                if (cardListener != null) {
                    LuckyCardActivity activity = ((CardListener) cardListener).activity;
                    // When no chances are left, the cards stay open.
                    if (activity.remainingCount > 0) {
                        CardAdapter cardAdapter = activity.cardLayout.adapter;
                        // Clearing and notifying rebinds every card closed: front shown, back blank.
                        cardAdapter.openedCards.clear();
                        cardAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Returns the enclosing layout, which the static helpers cannot reach through
         * LuckyCardLayout.this.
         */
        private LuckyCardLayout getLayout() {
            return LuckyCardLayout.this;
        }
    }

    public void setOnCardListener(OnCardListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the front and back child views of one inflated card so getView and flipCard avoid
     * repeated findViewById calls; it is kept as the root view's tag.
     */
    public class CardHolder {
        public View root;
        public View frontView;
        public ImageView frontImage;
        public TextView frontText;
        public View backView;
        public ImageView backImage;
        public TextView backText;

        public CardHolder(View view) {
            root = view;
            frontView = view.findViewById(R.id.card_front_view);
            frontImage = view.findViewById(R.id.card_front);
            frontText = view.findViewById(R.id.card_front_text);
            backView = view.findViewById(R.id.card_back_view);
            backImage = view.findViewById(R.id.card_back);
            backText = view.findViewById(R.id.card_back_text);
        }
    }

    /**
     * Declares no methods; onFlipFinished reaches the activity only because the instance is a
     * LuckyCardActivity.CardListener.
     */
    public interface OnCardListener {
    }
}
