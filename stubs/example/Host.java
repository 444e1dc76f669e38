// The example: plays the host's part and nothing more. It loads the mods from fabric.mod.json as the Fabric loader
// does, runs a server whose save folder is the folder given on the command line, and one client, whose player is
// the first to join. It reads lines from standard input and prints what the players, the world and the client
// would see. The lines are listed in the README.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import me.lucko.fabric.api.permissions.v0.Permissions;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    /** Stands in for Cobblemon's gilded chest, the entry of its blocks tab that the terminal goes before. */
    private static final class_1792 GILDED_CHEST = new class_1792(new class_1792.class_1793());
    private static boolean loaded;

    private final MinecraftServer server;
    private final class_310 client = class_310.method_1551();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;

    public Host(Path saveFolder, Consumer<String> out) {
        this.out = out;
        loadMods();
        server = new MinecraftServer(saveFolder, out);
        client.disconnect();
        // Fabric hands this callback a registry access and an environment, but here both are null,
        // so a registration that reads either of them fails.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: Host SAVE_FOLDER (then one line per action on standard input)");
            System.exit(2);
        }
        Host host = new Host(Path.of(args[0]), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (RuntimeException exception) {
                System.out.println("[host] error: " + exception);
            }
        }
    }

    /** Finds each fabric.mod.json, loads its en_us lang file and calls the main, then the client entrypoints. */
    private static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "gilded_chest"), GILDED_CHEST);
        List<String> mains = new ArrayList<>();
        List<String> clients = new ArrayList<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod = read(url).getAsJsonObject();
                URL lang = Host.class.getClassLoader().getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) {
                    read(lang).getAsJsonObject().entrySet().forEach(entry -> class_5250.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                // Fabric lets a mod leave out the main or client list and write an entry as an
                // object with a value field; here both lists must exist and each entry must be a
                // plain string, or loading throws.
                entrypoints.getAsJsonArray("main").forEach(entry -> mains.add(entry.getAsString()));
                entrypoints.getAsJsonArray("client").forEach(entry -> clients.add(entry.getAsString()));
            }
            for (String main : mains) {
                ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
            }
            for (String entrypoint : clients) {
                ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot load the mods", exception);
        }
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "leave" -> leave(player(words[1]));
            case "wallet" -> PlayerExtensionKt.setCobbleDollars(player(words[1]), new BigInteger(words[2]));
            case "grant" -> Permissions.grant(player(words[1]).method_5667(), words[2]);
            case "advance" -> player(words[1]).method_14236().complete(server.method_3851().add(class_2960.method_60654(words[2])));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "place" -> place(player(words[1]), pos(words, 2), class_2350.byName(words[5]));
            case "use" -> world().method_8320(pos(words, 2)).onUse(world(), pos(words, 2), player(words[1]));
            case "break" -> breakBlock(player(words[1]), pos(words, 2));
            case "clear" -> world().method_8652(pos(words, 1), class_2246.field_10124.method_9564(), 3);
            case "block" -> block(pos(words, 1));
            case "render" -> client.render(new class_332(client.width, client.height, call -> out.accept("[render] " + call)),
                words.length > 2 ? Integer.parseInt(words[1]) : 0, words.length > 2 ? Integer.parseInt(words[2]) : 0);
            case "click" -> screen().method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
            case "type" -> line.substring(line.indexOf("type") + 5).chars().forEach(c -> screen().method_25400((char) c, 0));
            case "key" -> screen().method_25404(Integer.parseInt(words[1]), 0, 0);
            case "creative" -> creative();
            default -> command(line);
        }
    }

    /** NAME: COMMAND or console: COMMAND. An exception from the command reaches its source as an error line. */
    private void command(String line) {
        int colon = line.indexOf(": ");
        if (colon < 0) {
            throw new IllegalArgumentException("unknown line: " + line);
        }
        String name = line.substring(0, colon).trim();
        String command = line.substring(colon + 2).trim().replaceFirst("^/", "");
        class_2168 source = new class_2168(server, name.equals("console") ? null : player(name));
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException | RuntimeException exception) {
            source.method_9213(class_2561.method_43470(exception.getMessage() == null ? exception.toString() : exception.getMessage()));
        }
    }

    private void join(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(server, profile, op ? 4 : 0);
        server.method_3760().add(player);
        boolean first = client.method_1562() == null;
        if (first) {
            client.connect(player);
        }
        out.accept("[host] " + name + " joined" + (first ? ", playing on the client" : "") + (op ? ", operator" : ""));
        // Fabric passes a packet sender to JOIN listeners; here it is null, so a listener that
        // sends packets through it fails.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
    }

    private void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().remove(player);
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            client.disconnect();
        }
        out.accept("[host] " + player.method_7334().getName() + " left");
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The game ticks the server and the client on separate threads; here they take turns,
            // one server tick and then the client's end-of-tick event each time round.
            server.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    private void place(class_3222 player, class_2338 pos, class_2350 facing) {
        // The game places whatever block item the player holds; here it is always the cobblebank
        // bank_terminal item, whatever is in the player's hand.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("cobblebank", "bank_terminal"));
        boolean placed = item instanceof class_1747 blockItem && blockItem.place(new class_1750(world(), player, pos, facing));
        out.accept("[world] " + (placed ? "placed " : "could not place ") + item + " at " + pos);
    }

    /** The game's order: onBreak, removal, then the loot table's drops unless the player is in creative. */
    private void breakBlock(class_3222 player, class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        if (state.method_27852(class_2246.field_10124)) {
            out.accept("[world] nothing to break at " + pos);
            return;
        }
        class_2680 broken = state.method_26204().method_9576(world(), pos, state, player);
        world().method_8652(pos, class_2246.field_10124.method_9564(), 3);
        out.accept("[world] " + player.method_7334().getName() + " broke " + state + " at " + pos);
        if (!player.method_7337()) {
            dropLoot(broken, pos);
        }
    }

    /** Item entries of the block's loot table whose block_state_property conditions hold. */
    private void dropLoot(class_2680 state, class_2338 pos) {
        class_2960 id = class_7923.field_41175.getId(state.method_26204());
        URL table = Host.class.getClassLoader().getResource("data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json");
        if (table == null) {
            return;
        }
        try {
            // The game draws a pool's rolls, picks among its entries by weight and applies their
            // functions; here every entry whose conditions hold drops exactly one stack.
            for (JsonElement pool : read(table).getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    if (conditionsHold(entry.getAsJsonObject(), state)) {
                        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(entry.getAsJsonObject().get("name").getAsString()));
                        class_2248.method_9577(world(), pos, new class_1799(item));
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static boolean conditionsHold(JsonObject entry, class_2680 state) {
        if (!entry.has("conditions")) {
            return true;
        }
        // Only the properties map of each condition is checked, so a condition of any other type,
        // or one without properties, counts as met; the game evaluates each condition by its own
        // type.
        for (JsonElement condition : entry.getAsJsonArray("conditions")) {
            JsonObject properties = condition.getAsJsonObject().getAsJsonObject("properties");
            for (Map.Entry<String, JsonElement> property : properties == null ? List.<Map.Entry<String, JsonElement>>of() : properties.entrySet()) {
                if (!property.getValue().getAsString().equals(state.valueName(property.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private void block(class_2338 pos) {
        class_2680 state = world().method_8320(pos);
        out.accept("[world] " + pos + ": " + state + (state.method_27852(class_2246.field_10124) ? ""
            : ", light " + state.luminance() + ", shape " + state.getOutlineShape(world(), pos)));
    }

    /** The cobblemon:blocks tab, holding Cobblemon's gilded chest, after the mods have added their entries. */
    private void creative() {
        List<class_1799> stacks = new ArrayList<>(List.of(new class_1799(GILDED_CHEST)));
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("cobblemon", "blocks")))
            .invoker().modifyEntries(new FabricItemGroupEntries(stacks));
        for (class_1799 stack : stacks) {
            class_2960 id = class_7923.field_41178.getId(stack.item);
            String key = (stack.item instanceof class_1747 ? "block." : "item.") + id.namespace() + "." + id.path();
            out.accept("[creative] " + id + " \"" + class_2561.method_43471(key).getString() + "\"");
            List<class_2561> tooltip = new ArrayList<>();
            stack.item.method_7851(stack, null, tooltip, null);
            for (class_2561 line : tooltip) {
                class_5250 text = (class_5250) line;
                out.accept("[creative]   " + text.getString() + (text.formatting() == null ? "" : " (" + text.formatting().colorName + ")"));
            }
        }
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private class_3218 world() {
        return server.method_30002();
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
