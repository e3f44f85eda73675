/*
 * Enforces the plugin's block, item and entity restrictions by hooking Bukkit events through one
 * EventExecutor per event type, each holding the Blocker it asks for decisions. InitListeners
 * first uses reflection to resolve either the old Event.Type/Event.Priority registration method or
 * the newer EventPriority one, chosen by the plugin's oldEventSystem flag. It then builds and
 * registers an executor only for each feature flag that is switched on. Player actions are checked
 * with canPlayer and, when refused, cancelled with a red message from the plugin's language text;
 * explosions, fire and pistons are checked with isBlockable or the denied list and cancelled
 * without a message. InitListeners must run before InitNewListener or InitOldListener, since those
 * use the reflected methods it stores.
 */
package loki;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.PluginManager;

/**
 * Holds the executors and the reflected registration handles; the class itself declares no handler
 * methods, so all handling goes through the executors registered below.
 */
public class AllListener implements Listener {

    private final Blocker plugin;

    /**
     * Each executor field stays null until InitListeners creates it, which happens only when the
     * matching feature flag on the plugin is set; breaker and damager share one flag, as do the
     * three entity executors.
     */
    public BlockPlace placer;
    public BlockBreak breaker;
    public BlockDamage damager;
    public PlayerPickup pickuper;
    public PlayerDrop droper;
    public PlayerInteract interactor;
    public EntityExplode exploder;
    public BlockBurn burner;
    public PistonExtend extender;
    public PistonRetract retracter;
    public InteractEntity entityInteractor;
    public DamageByEntity byEntityDamager;
    public EntityDamage entityDamager;

    public class BlockPlace implements EventExecutor {

        private final Blocker plugin;

        public BlockPlace(Blocker blocker) {
            this.plugin = blocker;
        }

        /**
         * The name check runs before the cast, so an event reported under any other name returns
         * here instead of reaching the cast.
         */
        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockPlaceEvent.class.getSimpleName())) {
                return;
            }
            BlockPlaceEvent e = (BlockPlaceEvent) event;
            // canPlayer decides for this player, block and the "place" action; a refusal both
            // cancels the placement and tells the player why.
            if (!plugin.canPlayer(e.getPlayer(), e.getBlock(), "place")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("block-place"));
            } 
        }
    }

    public class BlockBreak implements EventExecutor {

        private final Blocker plugin;

        public BlockBreak(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockBreakEvent.class.getSimpleName())) {
                return;
            }
            BlockBreakEvent e = (BlockBreakEvent) event;
            if (!plugin.canPlayer(e.getPlayer(), e.getBlock(), "break")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("block-break"));
            }
        }
    }

    public class BlockDamage implements EventExecutor {

        private final Blocker plugin;

        public BlockDamage(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockDamageEvent.class.getSimpleName())) {
                return;
            }
            BlockDamageEvent e = (BlockDamageEvent) event;
            // Damaging a block is checked against the "break" action, not a separate one, so a
            // player barred from breaking a block is stopped as soon as they start hitting it,
            // with the block-damage message instead of block-break.
            if (!plugin.canPlayer(e.getPlayer(), e.getBlock(), "break")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("block-damage"));
            }
        }
    }

    public class PistonExtend implements EventExecutor {

        private final Blocker plugin;

        public PistonExtend(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockPistonExtendEvent.class.getSimpleName())) {
                return;
            }
            BlockPistonExtendEvent e = (BlockPistonExtendEvent) event;
            if (!e.getBlocks().isEmpty()) {
                // One blockable block anywhere in the pushed list cancels the whole extension,
                // e.g. a push of three blocks where only the second is protected moves none of
                // them; null entries are skipped.
                for (Block b : e.getBlocks()){
                    if(b!=null&&plugin.isBlockable(b, "pistonPush")){
                        e.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    public class PistonRetract implements EventExecutor {

        private final Blocker plugin;

        public PistonRetract(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockPistonRetractEvent.class.getSimpleName())) {
                return;
            }
            BlockPistonRetractEvent e = (BlockPistonRetractEvent) event;
            // Only sticky pistons pull a block back, so only then is the block at the retract
            // location checked for "pistonDrag".
            if (e.isSticky()&&plugin.isBlockable(e.getRetractLocation().getBlock(), "pistonDrag")) {
                e.setCancelled(true);
                // restore the piston's powered bit and clear the extension block
                e.getBlock().setData((byte) (e.getBlock().isBlockPowered() ? (e.getBlock().getData() | 8) : (e.getBlock().getData() & ~8)));
                // The block one step in the event's direction is set directly to type id 0 after
                // cancelling, changing the world here rather than through the cancelled event.
                e.getBlock().getRelative(e.getDirection()).setTypeId(0);
            }
        }
    }

    public class PlayerPickup implements EventExecutor {

        private final Blocker plugin;

        public PlayerPickup(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(PlayerPickupItemEvent.class.getSimpleName())) {
                return;
            }
            PlayerPickupItemEvent e = (PlayerPickupItemEvent) event;
            // A pickup event with no item entity is ignored rather than checked.
            if(e.getItem()==null){
                return;
            }
            // The check is made on the carried item stack, so the decision depends on the item's
            // contents rather than on the entity lying on the ground.
            if (!plugin.canPlayer(e.getPlayer(), e.getItem().getItemStack(), "pickup")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("pickup"));
            }
        }
    }

    public class PlayerDrop implements EventExecutor {

        private final Blocker plugin;

        public PlayerDrop(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(PlayerDropItemEvent.class.getSimpleName())) {
                return;
            }
            PlayerDropItemEvent e = (PlayerDropItemEvent) event;
            if (!plugin.canPlayer(e.getPlayer(), e.getItemDrop().getItemStack(), "drop")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("drop"));
            }
        }
    }

    public class PlayerInteract implements EventExecutor {

        private final Blocker plugin;

        public PlayerInteract(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(PlayerInteractEvent.class.getSimpleName())) {
                return;
            }
            PlayerInteractEvent e = (PlayerInteractEvent) event;
            // Item checks run only when a left or right item rule is enabled and the player holds
            // something; the else-if makes left and right exclusive, so one click is tested
            // against at most one of intLItem or intRItem.
            if((plugin.itemintL||plugin.itemintR)&&e.getItem()!=null){
                if(plugin.itemintL&&(e.getAction()==Action.LEFT_CLICK_AIR||e.getAction()==Action.LEFT_CLICK_BLOCK)){
                   if(!plugin.canPlayer(e.getPlayer(), e.getItem(), "intLItem")){
                        e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("item-left-click"));
                        e.setCancelled(true);
                    }
                }else if(plugin.itemintR&&(e.getAction()==Action.RIGHT_CLICK_AIR||e.getAction()==Action.RIGHT_CLICK_BLOCK)){
                    if(!plugin.canPlayer(e.getPlayer(), e.getItem(), "intRItem")){
                        e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("item-right-click"));
                        e.setCancelled(true);
                    }
                }
            }
            // The block checks are independent of the item checks: a right-click on a block while
            // holding an item can be tested by both and send both messages, and a pass here never
            // undoes a cancellation made above.
            if(plugin.blockintL||plugin.blockintR){
                // Only LEFT_CLICK_BLOCK and RIGHT_CLICK_BLOCK count here, since clicks in the air
                // have no clicked block to test.
                if(plugin.blockintL&&(e.getAction()==Action.LEFT_CLICK_BLOCK)){
                   if(!plugin.canPlayer(e.getPlayer(), e.getClickedBlock(), "intLBlock")){
                        e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("block-left-click"));
                        e.setCancelled(true);
                    }
                }else if(plugin.blockintR&&(e.getAction()==Action.RIGHT_CLICK_BLOCK)){
                    if(!plugin.canPlayer(e.getPlayer(), e.getClickedBlock(), "intRBlock")){
                        e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("block-right-click"));
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    public class EntityExplode implements EventExecutor {

        private final Blocker plugin;

        public EntityExplode(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(EntityExplodeEvent.class.getSimpleName())) {
                return;
            }
            EntityExplodeEvent e = (EntityExplodeEvent) event;
            // With an empty denied list the explosion is left untouched, so the isBlockable check
            // below is not reached either.
            if(plugin.denied.isEmpty()){
                return;
            }
            // The loop walks the event's own list while removing from the copy in to, so the list
            // being iterated is never modified; e.g. five blocks with two protected leave three in
            // to.
            List<Block> block=e.blockList();
            List<Block> to=new ArrayList<Block>();
            to.addAll(block);
            for (Block b : block) {
                    // A block is kept out of the blast when isBlockable reports it for "explode"
                    // or when a denied entry matches it; the id comparison is tested first, so
                    // isIt runs only for entries with the same type id.
                    if(plugin.isBlockable(b, "explode")){
                        to.remove(b);
                    } else {
                        for(DenyObject o : plugin.denied ){
                            if(o.id==b.getTypeId()&&o.isIt(b)){
                                to.remove(b);
                                break;
                            }
                        }
                    }
            }
            // The live block list is emptied and refilled with the survivors, so protected blocks
            // stay in the world while the rest are still destroyed.
            e.blockList().clear();
            e.blockList().addAll(to);
        }
    }

    public class BlockBurn implements EventExecutor {

        private final Blocker plugin;

        public BlockBurn(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(BlockBurnEvent.class.getSimpleName())) {
                return;
            }
            BlockBurnEvent e = (BlockBurnEvent) event;
            // Burning is cancelled on the same two tests the explosion filter uses: isBlockable
            // for "burn", or any denied entry with the block's type id whose isIt matches.
            if(plugin.isBlockable(e.getBlock(), "burn")){
                e.setCancelled(true);
            } else {
                for(DenyObject o : plugin.denied ){
                    if(o.id==e.getBlock().getTypeId()&&o.isIt(e.getBlock())){
                        e.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    public class InteractEntity implements EventExecutor {

        private final Blocker plugin;

        public InteractEntity(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(PlayerInteractEntityEvent.class.getSimpleName())) {
                return;
            }
            PlayerInteractEntityEvent e = (PlayerInteractEntityEvent) event;
            // Entities for which getEntityName returns null are let through unchecked, so
            // canPlayer is only called with a named entity.
            if (e.getRightClicked() == null || Blocker.getEntityName(e.getRightClicked()) == null) {
                return;
            }
            if (!plugin.canPlayer(e.getPlayer(), e.getRightClicked(), "interact")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + plugin.lang.getText("entity-interact"));
            }
        }
    }

    public class DamageByEntity implements EventExecutor {

        private final Blocker plugin;

        public DamageByEntity(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(EntityDamageByEntityEvent.class.getSimpleName())) {
                return;
            }
            EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
            // Both the victim and the damager must exist and the victim must have a name, since
            // that name is lowercased below for the lookup.
            if (e.getEntity() == null || e.getDamager() == null || Blocker.getEntityName(e.getEntity()) == null) {
                return;
            }
            // A player's melee hit is judged only by canPlayer with "attack"; the return means the
            // per-entity damage rules below never apply to it, whether or not it is allowed.
            if (e.getDamager() instanceof Player && e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                Player p = (Player) e.getDamager();
                if (!plugin.canPlayer(p, e.getEntity(), "attack")) {
                    // Damage is zeroed as well as the event cancelled.
                    e.setDamage(0);
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.RED + plugin.lang.getText("entity-attack"));
                }
                return;
            }
            // Any other damage dealt by an entity is looked up in entitis by the victim's
            // lowercased name, and isHurted decides from the cause and the entity whether this
            // damage is stopped.
            if (plugin.entitis.containsKey(Blocker.getEntityName(e.getEntity()).toLowerCase()) && plugin.entitis.get(Blocker.getEntityName(e.getEntity()).toLowerCase()).isHurted(e.getCause(), e.getEntity())) {
                e.setDamage(0);
                e.setCancelled(true);
            }
        }
    }

    public class EntityDamage implements EventExecutor {

        private final Blocker plugin;

        public EntityDamage(Blocker blocker) {
            this.plugin = blocker;
        }

        public void execute(Listener listener, Event event) throws EventException {
            if (!event.getEventName().equalsIgnoreCase(EntityDamageEvent.class.getSimpleName())) {
                return;
            }
            EntityDamageEvent e = (EntityDamageEvent) event;
            // ENTITY_ATTACK damage is left to DamageByEntity, so the two executors never both
            // judge a melee hit.
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                return;
            }
            if (e.getEntity() == null || Blocker.getEntityName(e.getEntity()) == null) {
                return;
            }
            // Same lookup as in DamageByEntity: an entry in entitis for the lowercased name and a
            // true isHurted for this cause zero and cancel the damage.
            if (plugin.entitis.containsKey(Blocker.getEntityName(e.getEntity()).toLowerCase()) && plugin.entitis.get(Blocker.getEntityName(e.getEntity()).toLowerCase()).isHurted(e.getCause(), e.getEntity())) {
                e.setDamage(0);
                e.setCancelled(true);
            }
        }
    }

    public AllListener(Blocker blocker) {
        this.plugin = blocker;
    }

    /**
     * Reflection handles filled by InitListeners: registerEvent is the PluginManager method for
     * the chosen API, valueOfP parses a priority name, and valueOfT, set only in old mode, parses
     * an event type name; each stays null if its lookup fails.
     */
    private Method registerEvent = null;
    private Method valueOfT = null;
    private Method valueOfP = null;
    private Class EventTypeOld = null;
    private Class EventPriorityOld = null;
    private Class EventPriorityNew = null;

    @SuppressWarnings("unchecked")
    protected void InitListeners() {
        // resolve the old or new Bukkit event API by reflection
        if (plugin.oldEventSystem) {
            // Old mode looks up Event$Type, Event$Priority and a registerEvent taking type,
            // listener, executor, priority and plugin in that order; any failure is logged and
            // leaves the remaining handles unset.
            try {
                EventTypeOld = Class.forName("org.bukkit.event.Event$Type");
                EventPriorityOld = Class.forName("org.bukkit.event.Event$Priority");
                valueOfT = EventTypeOld.getDeclaredMethod("valueOf", String.class);
                valueOfP = EventPriorityOld.getDeclaredMethod("valueOf", String.class);
                this.registerEvent = PluginManager.class.getDeclaredMethod("registerEvent", EventTypeOld, Listener.class, EventExecutor.class, EventPriorityOld, Class.forName("org.bukkit.plugin.Plugin"));
            } catch (Exception ex) {
                Logger.getLogger(AllListener.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            // New mode needs no type enum because the event class itself is passed, and its
            // registerEvent takes the priority before the executor.
            try {
                EventPriorityNew = Class.forName("org.bukkit.event.EventPriority");
                this.registerEvent = PluginManager.class.getDeclaredMethod("registerEvent", Class.class, Listener.class, EventPriorityNew,EventExecutor.class, Class.forName("org.bukkit.plugin.Plugin"));
                valueOfP = EventPriorityNew.getDeclaredMethod("valueOf", String.class);
            } catch (Exception ex) {
                Logger.getLogger(AllListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Executors are created only for enabled features, and most register at MONITOR (Monitor
        // in old mode). Player interaction, entity interaction and entity-caused damage register
        // at the highest priority instead.
        if (plugin.place) {
            placer = new BlockPlace(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("BLOCK_PLACE", "Monitor", placer);
            } else {
                InitNewListener(BlockPlaceEvent.class, "MONITOR", placer);
            }
        }
        if (plugin.broke) {
            breaker = new BlockBreak(plugin);
            damager = new BlockDamage(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("BLOCK_BREAK", "Monitor", breaker);
                InitOldListener("BLOCK_DAMAGE", "Monitor", damager);
            } else {
                InitNewListener(BlockBreakEvent.class, "MONITOR", breaker);
                InitNewListener(BlockDamageEvent.class, "MONITOR", damager);
            }
        }
        if (plugin.pickup) {
            pickuper = new PlayerPickup(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("PLAYER_PICKUP_ITEM", "Monitor", pickuper);
            } else {
                InitNewListener(PlayerPickupItemEvent.class, "MONITOR", pickuper);
            }
        }
        if (plugin.drop) {
            droper = new PlayerDrop(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("PLAYER_DROP_ITEM", "Monitor", droper);
            } else {
                InitNewListener(PlayerDropItemEvent.class, "MONITOR", droper);
            }
        }
        // One interact executor serves all four click rules and is registered if any of them is
        // enabled.
        if (plugin.itemintL||plugin.blockintL||plugin.itemintR||plugin.blockintR) {
            interactor = new PlayerInteract(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("PLAYER_INTERACT", "Highest", interactor);
            } else {
                InitNewListener(PlayerInteractEvent.class, "HIGHEST", interactor);
            }
        }
        if (plugin.explode) {
            exploder = new EntityExplode(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("ENTITY_EXPLODE", "Monitor", exploder);
            } else {
                InitNewListener(EntityExplodeEvent.class, "MONITOR", exploder);
            }
        }
        if (plugin.fire) {
            burner = new BlockBurn(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("BLOCK_BURN", "Monitor", burner);
            } else {
                InitNewListener(BlockBurnEvent.class, "MONITOR", burner);
            }
        }
        if (plugin.pistonD) {
            retracter = new PistonRetract(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("BLOCK_PISTON_RETRACT", "Monitor", retracter);
            } else {
                InitNewListener(BlockPistonRetractEvent.class, "MONITOR", retracter);
            }
        }
        if (plugin.pistonP) {
            extender = new PistonExtend(plugin);
            if (plugin.oldEventSystem) {
                InitOldListener("BLOCK_PISTON_EXTEND", "Monitor", extender);
            } else {
                InitNewListener(BlockPistonExtendEvent.class, "MONITOR", extender);
            }
        }
        if (plugin.entity) {
            entityInteractor = new InteractEntity(plugin);
            byEntityDamager = new DamageByEntity(plugin);
            entityDamager = new EntityDamage(plugin);
            if (plugin.oldEventSystem) {
                // In old mode both damage executors share the ENTITY_DAMAGE type at different
                // priorities; the name check at the top of each execute decides which one acts on
                // a given event.
                InitOldListener("PLAYER_INTERACT_ENTITY", "Highest", entityInteractor);
                InitOldListener("ENTITY_DAMAGE", "Highest", byEntityDamager);
                InitOldListener("ENTITY_DAMAGE", "Monitor", entityDamager);
            } else {
                InitNewListener(PlayerInteractEntityEvent.class, "HIGHEST", entityInteractor);
                InitNewListener(EntityDamageByEntityEvent.class, "HIGHEST", byEntityDamager);
                InitNewListener(EntityDamageEvent.class, "MONITOR", entityDamager);
            }
        }
    }

    /**
     * Turns the priority name into an EventPriority constant through the static valueOf, whose
     * receiver argument is ignored, and registers the executor with the plugin's listener. If
     * either reflective call throws, including when InitListeners could not resolve the handles
     * and they are null, it logs the error and returns false. InitListeners ignores this result.
     */
    protected boolean InitNewListener(Class EventClass, String Priority, EventExecutor executor) {
        try {
            Object priority = this.valueOfP.invoke(this.EventPriorityNew, Priority);
            this.registerEvent.invoke(plugin.getServer().getPluginManager(), EventClass, plugin.listener, priority, executor, plugin);
            Logger.getLogger(AllListener.class.getName()).log(Level.INFO, "Event " + EventClass.getName() + " successfuly hoocked!");
            return true;
        } catch (Exception ex) {
            Logger.getLogger(AllListener.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Old-mode counterpart: valueOfT and valueOfP turn names such as BLOCK_PLACE and Monitor into
     * the old enum constants, and the arguments follow the old method's order, executor before
     * priority; failures are logged with the event name and reported as false.
     */
    protected boolean InitOldListener(String EventName, String Priority, EventExecutor executor) {
        try {
            Object type = this.valueOfT.invoke(null, EventName);
            Object priority = this.valueOfP.invoke(null, Priority);
            this.registerEvent.invoke(plugin.getServer().getPluginManager(), type, plugin.listener, executor, priority, plugin);
            Logger.getLogger(AllListener.class.getName()).log(Level.INFO, "Old event " + EventName + " successfuly hoocked!");
            return true;
        } catch (Exception ex) {
            Logger.getLogger(AllListener.class.getName()).log(Level.SEVERE, "Old event " + EventName + " can't be hoocked!", ex);
            return false;
        }
    }
}
