/*
 * Makes Create's SimpleRegistryImpl ignore repeated registrations. A key already present in
 * registrations keeps its first value and the new one is dropped. A provider already in the list,
 * compared with equals, is not appended again. Both checks run at HEAD and cancel before the
 * original method touches either collection.
 */
package com.pribenor.betterstockticker.mixin;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.impl.registry.SimpleRegistryImpl;

import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SimpleRegistryImpl.class, remap = false)
public abstract class SimpleRegistryImplMixin<K, V> {

    @Shadow protected Map<K, V> registrations;
    @Shadow protected List<SimpleRegistry.Provider<? super K, V>> providers;

    @Inject(method = "register", at = @At("HEAD"), cancellable = true, remap = false)
    private void betterstockticker$skipDuplicateRegister(K object, V value, CallbackInfo ci) {
        if (this.registrations.containsKey(object)) {
            ci.cancel();
        }
    }

    @Inject(method = "registerProvider", at = @At("HEAD"), cancellable = true, remap = false)
    private void betterstockticker$skipDuplicateProvider(SimpleRegistry.Provider<? super K, V> provider, CallbackInfo ci) {
        if (this.providers.contains(provider)) {
            ci.cancel();
        }
    }
}
