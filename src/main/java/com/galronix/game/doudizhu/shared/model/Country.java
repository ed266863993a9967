package com.galronix.game.doudizhu.shared.model;

/**
 * A country as the donate and detail responses carry it; the client reads none of its fields.
 */
public class Country {
    Country() {
    }
}
