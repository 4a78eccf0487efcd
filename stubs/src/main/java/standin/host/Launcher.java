// Stand-in for the game's launcher (FML loading + client main): boots Mixin, loads the mod, fires its events and builds the world.
package standin.host;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    /** What start() built: the mod, its bus, what its events registered, the server side and the client side. */
    public record Started(ModScan scan, IEventBus modBus, Object mod, MinecraftServer server, ServerLevel serverLevel,
            ServerPlayer serverPlayer, Minecraft minecraft, ClientLevel clientLevel, LocalPlayer localPlayer,
            Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes, EntityRenderersEvent.RegisterRenderers renderers,
            Set<ModelResourceLocation> additionalModels, List<PreparableReloadListener> reloadListeners) {
    }

    private static Started started;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Started s = start();
        System.out.println("Started mod " + s.scan().modId + " (" + s.mod().getClass().getName() + ")");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            long count = registry.entrySet().stream()
                    .filter(e -> e.getKey().location().getNamespace().equals(s.scan().modId)).count();
            if (count > 0) {
                System.out.println("  " + registry.key().location() + ": " + count + " mod entries");
            }
        }
        System.out.println("  event subscribers: " + s.scan().subscriberClasses);
        System.out.println("  entity renderers: " + s.renderers().getEntityRenderers().size()
                + ", block entity renderers: " + s.renderers().getBlockEntityRenderers().size()
                + ", additional models: " + s.additionalModels().size()
                + ", reload listeners: " + s.reloadListeners().size());
        System.out.println("  world: server level with " + s.serverLevel().players().size() + " player(s); client level client side: "
                + s.clientLevel().isClientSide());
    }

    /** Starts the host once (later calls return the same state). Needs the JVM started with the stand-in jar as -javaagent. */
    public static synchronized Started start() throws Exception {
        if (started != null) {
            return started;
        }
        // 1. Mixin, with the configs the mods.toml names.
        ModScan scan = ModScan.find();
        MixinAgent.startMixin(scan.mixinConfigs);
        // 2. FML: side, buses, vanilla and Create content, the mod, its subscribers.
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        IEventBus gameBus = NeoForge.EVENT_BUS;
        Bootstrap.bootStrap();
        com.simibubi.create.Create.init();
        modBus.addListener(com.simibubi.create.AllMenuTypes::registerScreens);
        ClassLoader loader = Launcher.class.getClassLoader();
        Object mod = construct(Class.forName(scan.modClass, true, loader), modBus, new ModContainer(scan.modId, modBus));
        for (String name : scan.subscriberClasses) {
            subscribe(Class.forName(name, true, loader), scan.modId, modBus, gameBus);
        }
        // 3. Mod-bus events, then the client ones, in the loader's order.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new RegisterEvent(registry));
        }
        EntityAttributeCreationEvent attributes = modBus.post(new EntityAttributeCreationEvent());
        DefaultAttributes.putAll(attributes.getAttributes());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // Runs the listeners on this thread and the enqueued work right after, whereas FML
        // dispatches this event on worker threads and runs enqueued work later on the main thread.
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterMenuScreensEvent());
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        ModelEvent.RegisterAdditional models = modBus.post(new ModelEvent.RegisterAdditional());
        RegisterClientReloadListenersEvent reload = modBus.post(new RegisterClientReloadListenersEvent());
        // 4. The integrated server, its overworld with one player, and the client seeing the same world.
        MinecraftServer server = new MinecraftServer();
        gameBus.post(new ServerStartingEvent(server));
        ServerLevel level = server.overworld();
        // Hashes the bare name, while the game's offline UUID hashes "OfflinePlayer:" plus the
        // name, so this UUID differs from an offline player's.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        ServerPlayer player = new ServerPlayer(server, level, profile);
        server.getPlayerList().placeNewPlayer(player);
        PacketDistributor.serverPlayer = player;
        Minecraft minecraft = Minecraft.getInstance();
        // Built directly on the server level instead of being filled from server packets as in the
        // game.
        ClientLevel clientLevel = new ClientLevel(level);
        minecraft.level = clientLevel;
        minecraft.player = new LocalPlayer(clientLevel, profile);
        if (!Mixins.getConfigs().isEmpty()) {
            // Mixin never selects a config added after it has patched a class: its mixins would silently not apply.
            throw new IllegalStateException("Mixin config(s) " + Mixins.getConfigs() + " were added after classes were patched;"
                    + " Mixin never applies them (name them under [[mixins]] in neoforge.mods.toml)");
        }
        if (!MixinAgent.ERRORS.isEmpty()) {
            throw new IllegalStateException("Mixin failed to patch a class", MixinAgent.ERRORS.get(0));
        }
        started = new Started(scan, modBus, mod, server, level, player, minecraft, clientLevel, minecraft.player,
                attributes.getAttributes(), renderers, models.getModels(), reload.getListeners());
        return started;
    }

    private static Object construct(Class<?> modClass, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        for (Constructor<?> ctor : modClass.getConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) {
                    args[i] = modBus;
                } else if (types[i] == ModContainer.class) {
                    args[i] = container;
                } else if (types[i] == Dist.class) {
                    args[i] = FMLEnvironment.dist;
                } else {
                    fits = false;
                }
            }
            // Takes the first public constructor whose parameters are all IEventBus, ModContainer
            // or Dist, whereas FML requires exactly one public constructor and also accepts
            // FMLModContainer.
            if (fits) {
                return ctor.newInstance(args);
            }
        }
        throw new IllegalStateException(modClass + " has no constructor taking (IEventBus, ModContainer, Dist) arguments");
    }

    /** Registers each static @SubscribeEvent method on the bus the annotation names (the game bus refuses mod-bus events). */
    private static void subscribe(Class<?> type, String modId, IEventBus modBus, IEventBus gameBus) {
        EventBusSubscriber info = type.getAnnotation(EventBusSubscriber.class);
        if (!info.modid().isEmpty() && !info.modid().equals(modId) || !Arrays.asList(info.value()).contains(FMLEnvironment.dist)) {
            return;
        }
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null) {
                continue;
            }
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException(method + " must be static and take one event");
            }
            Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
            listen(info.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus, sub, eventType, method);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent sub, Class<T> eventType, Method method) {
        method.setAccessible(true);
        bus.addListener(sub.priority(), sub.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
