// Stand-in for Create's AllPartialModels: the partial models the stand-in refers to.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public class AllPartialModels {
    public static final PartialModel LOGISTICS_HAT = PartialModel.of(Create.asResource("entity/logistics_hat"));
}
