/*
 * Builds the daily mission window from the dailymissionbg scheme: a centered title, a close
 * button, and a vertically scrolling list of four DailyMissionRowWidget rows. The constructor
 * fills the list with four placeholder rows. updateDetail later replaces them on the render thread
 * with rows built from a mission map keyed 1 to 4, passing each row its label, progress, target,
 * reward and status. mContainerMap is kept in step with the list, keyed 0 to 3.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.DailyMission;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.util.HashMap;
import java.util.Map;

public class DailyMissionWidget extends SchemeWidget
{
    public Image mBackgroundImage = null;
    public Image mCloseButton = null;

    /**
     * Per instance, so each widget keeps its own container, scroll pane and map.
     */
    private VerticalGroup mContainer = null;
    private ScrollPane mScrollPanel = null;
    private Map<Integer, DailyMissionRowWidget> mContainerMap = null;

    public enum id {
        DailyQuestWindow,
        CloseButton,
    }

    public DailyMissionWidget() {
        super(R.raw.dailymissionbg);

        mBackgroundImage = (Image) findActorByID(id.DailyQuestWindow);
        // Create Title Label
        ImageLabel mTitle = new ImageLabel(R.strings.title_label_dailymission.getString(), 20, Color.BLACK.toIntBits(), true, false);
        // Centers the title horizontally on the window and puts its top 30 units below the
        // window's top edge.
        mTitle.setPosition(mBackgroundImage.getX() + (mBackgroundImage.getWidth() - mTitle.getWidth())/2, mBackgroundImage.getY() + mBackgroundImage.getHeight() - mTitle.getHeight() - 30);
        addActor(mTitle);

        mCloseButton = (Image) findActorByID(id.CloseButton);

        mContainer = new VerticalGroup();
        mScrollPanel = new ScrollPane(mContainer);
        // Disables horizontal scrolling only, so the list scrolls vertically.
        mScrollPanel.setScrollingDisabled(true, false);
        addActor(mScrollPanel);

        mContainerMap = new HashMap<>();

        // As for daily mission, the amount can only be 4
        for (int i=0; i < 4; ++i) {
            // Placeholder rows keep their constructor text until updateDetail runs.
            DailyMissionRowWidget row = new DailyMissionRowWidget();

            mContainerMap.put(i, row);
            mContainer.addActor(row);
        }

        // Update the layout of vertical group
        mContainer.pack();

        // Final adjustment of the scroll panel
        mScrollPanel.setSize(mBackgroundImage.getWidth() - 10, mBackgroundImage.getHeight()-75);
        // The pane is inset 5 units on each side and starts 10 units above the window bottom; with
        // its height cut by 75, its top stops 65 units below the window top, leaving room for the
        // title.
        mScrollPanel.setPosition(mBackgroundImage.getX() + 5, mBackgroundImage.getY() + 10);

    }

    /**
     * Works through Gdx.app.postRunnable, so the list is rebuilt on the render thread whichever
     * thread calls it. An empty map leaves the current rows as they are. A non-empty map must hold
     * missions under keys 1, 2, 3 and 4, since each is read without a null check.
     */
    public void updateDetail(final Map<Integer, DailyMission> dailyMissionMap, final int fromScreen) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (dailyMissionMap.size() > 0)
                {
                    // Reset the entire Map
                    mContainerMap = new HashMap<>();
                    // Removes the old rows from the vertical group before four new ones are added,
                    // so rows do not accumulate across updates.
                    mContainer.clear();

                    for (int i=0; i < 4; ++i) {
                        // The play-games label is the fallback for a mission name that matches no
                        // case below.
                        String desc = R.strings.dailymission_label_play.getString();
                        DailyMission dailyMission = dailyMissionMap.get(i+1);

                        // Differentiate the String required for desc
                        switch(dailyMission.getDailyMissionName()) {
                            case "play_games":
                                desc = R.strings.dailymission_label_play.getString();
                                break;
                            case "win_games_lord":
                                desc = R.strings.dailymission_label_winlord.getString();
                                break;
                            case "win_games_farmer":
                                desc = R.strings.dailymission_label_winfarmer.getString();
                                break;
                            case "play_games_blessing":
                                desc = R.strings.dailymission_label_playblessing.getString();
                                break;

                        }

                        DailyMissionRowWidget row = new DailyMissionRowWidget();
                        // i+1 is passed as the row's id, the same key the mission was read from,
                        // so a collect request names the mission by its map key.
                        row.updateDetail(desc, dailyMission.getDailyMissionProcess(), dailyMission.getDailyMissionTarget(), dailyMission.getDailyMissionReward().getRewardValue(), dailyMission.getDailyMissionReward().getRewardType(), i+1, dailyMission.getDailyMissionStatus(), fromScreen);

                        mContainerMap.put(i, row);
                        mContainer.addActor(row);
                    }
                }
            }
        });
    }


    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
