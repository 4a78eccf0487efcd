// Stand-in for JEI's runtime: instantiates @JeiPlugin classes, calls them, and keeps the recipes they add per type.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

public class JeiRuntime implements IRecipeRegistration {
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    public static JeiRuntime load(Iterable<String> candidates) throws ReflectiveOperationException {
        JeiRuntime runtime = new JeiRuntime();
        for (String name : candidates) {
            // Plugins come only from the class names passed in, each checked for the annotation;
            // JEI itself finds annotated plugin classes by scanning the loaded mods.
            Class<?> type = Class.forName(name);
            if (type.isAnnotationPresent(JeiPlugin.class))
                runtime.plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
        for (IModPlugin plugin : runtime.plugins)
            plugin.registerRecipes(runtime);
        return runtime;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }
}
