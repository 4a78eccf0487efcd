// Stand-in for Create's ManualApplicationRecipe: an item application done by a player's hand.
package com.simibubi.create.content.kinetics.deployer;

public class ManualApplicationRecipe extends ItemApplicationRecipe {
    public ManualApplicationRecipe(Params params) {
        super(params);
    }
}
