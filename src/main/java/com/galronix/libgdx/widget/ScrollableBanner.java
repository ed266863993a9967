/*
 * Horizontally paged banner with left and right arrows, a row of page dots and timed
 * auto-scrolling. Every page is taken to be as wide as the empty placeholder image, so a scroll
 * offset divided by that width gives the page index. When the pane settles on a page, a touch
 * ends, or pages change, a new random token is stored and a TaskAutoScroll carrying it is
 * scheduled. The task scrolls only if its token is still current, so older tasks go quiet. The
 * current page's dot is disabled, which shows the selected drawable.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;

import java.util.UUID;

public class ScrollableBanner extends PanelLayout {
    public interface Listener {
        void onPagingChange(Actor paging);
    }

    private PagedScrollPane mBanner = null;
    private Image mEmptyBanner = null;
    private Button mBannerArrowLeft = null;
    private Button mBannerArrowRight = null;
    // Track banner index for multiple purposes
    private int mBannerIndex = 0;
    /**
     * Page count as of the last update() call. addPage also uses it as the new dot's slot before
     * update() refreshes it.
     */
    private int mBannerMax = 0;
    // Track the running UUID to filter old auto scroll timer tasks
    private String mBannerAutoScrollID = null;
    private PanelLayout mPaging = null;
    private ClickListener mPageListener = null;
    // These resources are not disposed here
    private Drawable mPageDot = null;
    private Drawable mPageDotSelected = null;
    // Used for auto scrolling
    private int mAutoScrollSeconds = 5;
    // Paging dot padding on x axis
    private int mPagingDotSpacing = 0;
    private Listener mPagingListener = null;

    public ScrollableBanner(Drawable empty, Drawable arrowLeft, Drawable arrowRight, Drawable paging, Drawable pagingSelected, int autoScrollSeconds) {
        mEmptyBanner = new Image(empty);
        mAutoScrollSeconds = autoScrollSeconds;
        mPageDot = paging;
        mPageDotSelected = pagingSelected;

        mBanner = new PagedScrollPane(new PagedScrollPane.Listener() {
            @Override
            public void onScrollX(float x) {
                // Example: with 400-pixel pages, x = 800 gives position 2.0. The left arrow shows
                // from page 1 onward, and the right arrow until the last page.
                float position = x / mEmptyBanner.getWidth();

                mBannerArrowLeft.setVisible(position >= 1.0f);
                mBannerArrowRight.setVisible(position < (mBannerMax - 1));

                // Check if we are on a page
                if (x % mEmptyBanner.getWidth() == 0) {
                    mBannerIndex = (int)position;
                    // Reset auto scroll, its finished
                    mBannerAutoScrollID = UUID.randomUUID().toString();
                    // The next auto-scroll target is the following page, or 0 to wrap to the first
                    // page from the last.
                    float newX = 0;
                    if (mBannerIndex != (mBannerMax - 1)) {
                        newX = ((mBannerIndex + 1) * mEmptyBanner.getWidth());
                    }
                    // All dots are enabled, then only the current page's dot is disabled, so it
                    // shows as selected and ignores clicks.
                    for (Actor actor : mPaging.getChildren()) {
                        if (actor instanceof Button) {
                            ((Button)actor).setDisabled(false);
                        }
                    }
                    if (mPaging.getChildren().size > mBannerIndex && mPaging.getChildren().get(mBannerIndex) != null) {
                        ((Button)mPaging.getChildren().get(mBannerIndex)).setDisabled(true);
                    }
                    Timer.schedule(new TaskAutoScroll(mBannerAutoScrollID, newX), mAutoScrollSeconds);
                }
            }
        });
        mBanner.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clear auto scrolling, user is interacting
                mBannerAutoScrollID = null;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Reset auto scroll, its finished
                mBannerAutoScrollID = UUID.randomUUID().toString();
                float newX = 0;
                if (mBannerIndex != (mBannerMax - 1)) {
                    newX = ((mBannerIndex + 1) * mEmptyBanner.getWidth());
                }
                Timer.schedule(new TaskAutoScroll(mBannerAutoScrollID, newX), mAutoScrollSeconds);
            }
        });
        mBanner.setWidth(mEmptyBanner.getWidth());
        mBanner.setHeight(mEmptyBanner.getHeight());
        addActor(mBanner);

        // The placeholder goes in as a page without a dot.
        mBanner.addPage(mEmptyBanner);

        mBannerArrowLeft = new Button(arrowLeft);
        mBannerArrowLeft.setPosition(0, mBanner.getY() + ((mBanner.getHeight() - mBannerArrowLeft.getHeight()) / 2));
        mBannerArrowLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Arrow scrolling is relative to the last settled page index, not the live scroll
                // offset.
                mBanner.setScrollX((mBannerIndex - 1) * mEmptyBanner.getWidth());
            }
        });
        addActor(mBannerArrowLeft);

        mBannerArrowRight = new Button(arrowRight);
        mBannerArrowRight.setPosition(mBanner.getWidth() - mBannerArrowRight.getWidth(), mBannerArrowLeft.getY());
        mBannerArrowRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mBanner.setScrollX((mBannerIndex + 1) * mEmptyBanner.getWidth());
            }
        });
        addActor(mBannerArrowRight);

        mPaging = new PanelLayout();
        addActor(mPaging);

        mPageListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A disabled dot is the current page, so clicking it does nothing. Otherwise the
                // dot's position among mPaging's children is the page to scroll to.
                if (!((Button)event.getTarget()).isDisabled()) {
                    for (int i = 0; i < mPaging.getChildren().size; i++) {
                        if (mPaging.getChildren().get(i).equals(event.getTarget())) {
                            mBanner.setScrollX(i * mEmptyBanner.getWidth());
                        }
                    }
                }
            }
        };

        pack();
    }

    public void setAutoScrollSeconds(int autoScrollSeconds) {
        mAutoScrollSeconds = autoScrollSeconds;
    }

    public void setArrowPadding(int padding) {
        mBannerArrowLeft.setX(padding);
        // Padding is measured inward from each edge of the banner.
        mBannerArrowRight.setX(mBanner.getWidth() - mBannerArrowRight.getWidth() - padding);
    }

    public void setPagingDotSpacing(int spacing) {
        // Only dots added after this call use the new spacing; update() does not move existing
        // dots.
        mPagingDotSpacing = spacing;
        update();
    }

    public void clearPage() {
        mBanner.clearPage();
        mPaging.clear();

        update();
    }

    public void addPage(Actor page) {
        mBanner.addPage(page);

        if (mPageDot != null) {
            Button pDot = new Button(mPageDot, mPageDotSelected);
            pDot.addListener(mPageListener);
            pDot.getStyle().disabled = mPageDotSelected;
            // Example: 16-pixel dots with spacing 4 put the dot in slot 2 at x = 40.
            pDot.setX((pDot.getWidth() + mPagingDotSpacing) * mBannerMax);

            mPaging.addActor(pDot);
        }

        update();
    }

    void update() {
        mBannerMax = mBanner.getPageCount();
        // With exactly one page, arrow and dot visibility are left as they were.
        if (mBanner.getPageCount() > 1) {
            mBannerArrowRight.setVisible(true);
            mBannerArrowLeft.setVisible(false);
            mPaging.setVisible(true);
        } else if (mBanner.getPageCount() == 0) {
            mBannerArrowLeft.setVisible(false);
            mBannerArrowRight.setVisible(false);
            mPaging.setVisible(false);
        }

        // Repacking sizes the dot row to the bounding box of its dots before the listener receives
        // it.
        mPaging.pack();

        if (mPagingListener != null) {
            mPagingListener.onPagingChange(mPaging);
        }

        // Reset auto scroll
        mBannerAutoScrollID = UUID.randomUUID().toString();
        float newX = 0;
        if (mBannerIndex != (mBannerMax - 1)) {
            newX = ((mBannerIndex + 1) * mEmptyBanner.getWidth());
        }
        Timer.schedule(new TaskAutoScroll(mBannerAutoScrollID, newX), mAutoScrollSeconds);
    }

    /**
     * One auto-scroll request: the token it was scheduled with and the target scroll x.
     */
    class TaskAutoScroll extends Timer.Task {
        private String mID;
        private float mX;

        TaskAutoScroll(String id, float x) {
            mID = id;
            mX = x;
        }

        @Override
        public void run() {
            // A null token, set while the user is touching, or any newer token makes this a no-op.
            if (mBannerAutoScrollID != null && mBannerAutoScrollID.equals(mID)) {
                mBanner.setScrollX(mX);
            }
        }
    }

}
