/*
 * Returns a Team together with its member list of Player objects; both stay null after the
 * status-only constructor.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class GetTeamInfoResponse extends BaseAsyncResponse {

    private Team responseTeam;
    private List<Player> responseTeamMember;

    GetTeamInfoResponse() {
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public List<Player> getResponseTeamMember() {
        return responseTeamMember;
    }


    public GetTeamInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * Sets status 1 and stores both references unchanged; neither argument is checked or copied.
     */
    public GetTeamInfoResponse(Team team, List<Player> teamMembers) {
        super(1);
        this.responseTeam = team;
        this.responseTeamMember = teamMembers;
    }

}
