/*
 * Returns a list of Team objects. The field name is singular but holds the whole list, which is
 * null unless the list constructor, which sets status 1, was used.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class GetTeamListResponse extends BaseAsyncResponse {

    private List<Team> responseTeam;

    GetTeamListResponse() {
    }

    public List<Team> getResponseTeam() {
        return responseTeam;
    }

    public GetTeamListResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetTeamListResponse(List<Team> teamList) {
        super(1);
        this.responseTeam = teamList;
    }

}
