package pt.synotor.api.nodes.ranking;

/**
 * The requesting user's own entry in a ranking reply.
 */
public class RankingSelfUser {
    private Long id;
    private Long score;
    private String name;

    public Long getId() {
        return id;
    }

    public Long getScore() {
        return score;
    }

    public String getName() {
        return name;
    }
}
