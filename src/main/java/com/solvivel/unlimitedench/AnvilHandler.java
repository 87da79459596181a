package com.solvivel.unlimitedench;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Permet d'appliquer un enchantement a un niveau au-dela du maximum vanilla
 * sur l'enclume.
 *
 * Quand les deux emplacements contiennent le MEME enchantement au meme niveau N,
 * la sortie passe au niveau N+1, sans depasser le plafond configurable
 * (voir EnchantLimits). Gere aussi la reparation et le renommage dans ces cas.
 */
public class AnvilHandler {

    @SubscribeEvent
    public void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // Without an item in both slots there is nothing to combine, so no output is set and the
        // slot is left to vanilla.
        if (left.isEmpty() || right.isEmpty()) {
            return;
        }

        boolean rightIsBook = right.is(Items.ENCHANTED_BOOK);
        boolean sameItem = left.getItem() == right.getItem();
        // Seuls les cas "livre" et "objet identique" sont geres ; les objets
        // differents restent avec la logique vanilla.
        if (!rightIsBook && !sameItem) {
            return;
        }

        // For an enchanted book this reads the stored enchantments, so books and items go through
        // the same loop.
        ItemEnchantments rightEnch = EnchantmentHelper.getEnchantmentsForCrafting(right);
        if (rightEnch.isEmpty()) {
            return; // rien a ajouter
        }

        // The result starts as a copy of the left enchantments; anything the right side lacks is
        // kept unchanged.
        ItemEnchantments.Mutable result =
                new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(left));

        boolean changed = false;
        int cost = 0;

        for (Object2IntMap.Entry<Holder<Enchantment>> entry : rightEnch.entrySet()) {
            Holder<Enchantment> holder = entry.getKey();
            int rightLevel = entry.getIntValue();
            // This reads from the result, so it sees levels set earlier in this loop; 0 if the
            // left item lacks the enchantment.
            int leftLevel = result.getLevel(holder);

            // Meme enchantement au meme niveau : on depasse le max vanilla (N+1, 255 au plus).
            // Niveau differents : niveau le plus eleve, comme l'enclume vanilla.
            // (On part toujours du niveau DU GAUCHE, jamais gauche+droite.)
            int target = Math.min(255, (leftLevel == rightLevel) ? leftLevel + 1 : Math.max(leftLevel, rightLevel));

            // Compatibilite : on n'applique qu'un enchantement normalement
            // applicable (compatible avec les autres et adapte a l'objet/livre),
            // sauf si la compatibilite est desactivee dans la config.
            if (!Config.allowIncompatible && !isApplicable(holder, left, result)) {
                // Skipped enchantments add nothing to the cost.
                continue;
            }

            // A holder without a registry key gives null, and getMax then returns the global
            // default.
            ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElse(null);
            int cap = EnchantLimits.getMax(id); // 0 = illimite
            if (cap > 0) {
                target = Math.min(target, cap);
            }

            // Example: left 5, right 5, cap 5 gives target 6, clamped back to 5; the level is
            // unchanged, so nothing is marked as changed.
            if (target != leftLevel) {
                result.set(holder, target);
                changed = true;
            }

            // Cout : poids d'enclume de l'enchantement x niveau vise
            // (divise par deux, minimum 1, si la droite est un livre).
            int anvilCost = holder.value().getAnvilCost();
            if (rightIsBook) {
                // Example: anvil cost 4 becomes 2, and anvil cost 1 becomes 0 and is raised to 1.
                anvilCost = Math.max(1, anvilCost / 2);
            }
            cost += anvilCost * target;
        }

        // Reparation (comme l'enclume vanilla) : seulement si les deux objets
        // sont identiques et que la droite n'est pas un livre enchante.
        int repairedDamage = -1;
        if (sameItem && !rightIsBook && left.isDamageableItem()) {
            int max = left.getMaxDamage();
            int leftRemaining = max - left.getDamageValue();
            int rightRemaining = max - right.getDamageValue();
            // Example: max 250, left damage 200, right damage 100: 50 + 150 + 30 = 230 remaining,
            // so the new damage is 20.
            int combined = leftRemaining + rightRemaining + max * 12 / 100;
            int newDamage = Math.max(0, max - combined);
            // Only an actual improvement counts as a repair; otherwise the damage is left as it
            // was.
            if (newDamage < left.getDamageValue()) {
                repairedDamage = newDamage;
                changed = true;
                cost += 2; // cout de reparation
            }
        }

        // Nom personnalise : +1 au cout s'il y a un changement de nom effectif.
        String newName = event.getName();
        Component currentName = left.get(DataComponents.CUSTOM_NAME);
        boolean wantsRename;
        if (newName != null && !newName.isEmpty()) {
            wantsRename = currentName == null || !currentName.getString().equals(newName);
        } else {
            // Nom vide : si l'objet etait renomme, l'effacement coute +1.
            wantsRename = (currentName != null);
        }
        if (wantsRename) {
            changed = true;
            cost += 1;
        }

        // No output is set, so the vanilla anvil result stands.
        if (!changed) {
            return; // rien d'autre a modifier : on laisse le vanilla seul
        }

        // Work on a copy so the stack in the left slot is never modified.
        ItemStack output = left.copy();
        // Remplacement total des enchantements par le resultat calcule.
        EnchantmentHelper.setEnchantments(output, result.toImmutable());
        if (repairedDamage >= 0) {
            output.setDamageValue(repairedDamage);
        }

        // Applique le nom saisi (vide = supprime le nom) dans le resultat final.
        if (newName != null && !newName.isEmpty()) {
            output.set(DataComponents.CUSTOM_NAME, Component.literal(newName));
        } else if (output.has(DataComponents.CUSTOM_NAME)) {
            output.remove(DataComponents.CUSTOM_NAME);
        }

        // Cout total, borne entre 1 et notre maximum configurable.
        cost = Math.max(1, Math.min(cost, Config.maxAnvilCost));
        event.setOutput(output);
        event.setCost(cost);
        // Un seul objet consomme a droite.
        event.setMaterialCost(1);
    }

    /**
     * Un enchantement est applicable s'il est compatible avec les enchantements
     * deja poses et adapte a l'objet (ou livre enchante), selon
     * Enchantment.areCompatible et Enchantment.canEnchant.
     */
    private static boolean isApplicable(Holder<Enchantment> holder, ItemStack left, ItemEnchantments.Mutable current) {
        // An enchanted book on the left accepts any enchantment type.
        boolean validType = left.is(Items.ENCHANTED_BOOK) || holder.value().canEnchant(left);
        if (!validType) {
            return false;
        }
        for (Holder<Enchantment> existing : current.keySet()) {
            // The holder itself is excluded, because vanilla treats an enchantment as incompatible
            // with itself and upgrading it would otherwise be refused.
            if (!existing.equals(holder) && !Enchantment.areCompatible(holder, existing)) {
                return false;
            }
        }
        return true;
    }
}
