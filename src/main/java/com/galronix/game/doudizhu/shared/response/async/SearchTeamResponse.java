/*
 * Returns team search results as a list stored by reference with status 1; the status-only form
 * leaves the list null rather than empty.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class SearchTeamResponse extends BaseAsyncResponse {
    private List<Team> responseTeam;

    SearchTeamResponse() {}

    public List<Team> getResponseTeam() {
        return responseTeam;
    }

    public SearchTeamResponse(int status) {
        super(status);
    }

    public SearchTeamResponse(List<Team> teamList) {
        super(1);
        this.responseTeam = teamList;
    }
}
