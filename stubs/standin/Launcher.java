// Stand-in for the host (Forge's launcher): boots Mixin, finds the mod by its META-INF/mods.toml and @Mod class,
// and starts the game stand-in and the mod through a class loader that applies the mod's Mixins. It names no
// game or mod class itself, so all of them are loaded, and transformed, there.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    /** Argument: the world folder. */
    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        List<String> hosted = new ArrayList<>(List.of("net.minecraft.", "net.minecraftforge.", "com.mojang."));
        String modClass = null;
        for (URL modsToml : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('\\', '/');
                    // Every .mixins.json at the root beside META-INF is applied, whereas Forge
                    // applies only the configs that a mod's manifest lists under MixinConfigs.
                    if (name.endsWith(".mixins.json") && !name.contains("/")) Mixins.addConfiguration(name);
                    // Each match overwrites the last, so only the final @Mod class found is
                    // started, whereas Forge constructs every class that carries @Mod.
                    if (name.endsWith(".class") && isMod(file)) modClass = name.replace('/', '.').replace(".class", "");
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class beside a META-INF/mods.toml");
        hosted.add(modClass.substring(0, modClass.lastIndexOf('.') + 1));

        // The client mixins apply too: this one process plays the server and its players' clients.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((LauncherMixinService) MixinService.getService()).createTransformer();

        ClassLoader loader = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (hosted.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Class.forName("net.minecraft.server.Main", true, loader).getMethod("main", String[].class)
                .invoke(null, (Object) new String[] {args[0], modClass});
    }

    private static boolean isMod(Path classFile) throws IOException {
        boolean[] found = {false};
        new ClassReader(Files.readAllBytes(classFile)).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found[0] |= descriptor.equals(MOD_ANNOTATION);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }
}
