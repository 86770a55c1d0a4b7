/*
 * Adds behaviour at the head of each player tick for a BlossomBankaiKatanaItem held in the main
 * hand, and it runs only when the world's field_9236 is false and the world is a class_3218. A
 * swing that starts with Bankai mode on spawns a particle burst. While the katana reports an
 * active prison, a ring is drawn at the prison radius, living entities outside it are pushed back
 * toward its center, and those inside take periodic damage.
 */
package synevex.mixin;

import synevex.item.BlossomBankaiKatanaItem;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    /**
     * Swing state from the previous tick, so the burst fires once when a swing begins instead of
     * on every tick the swing lasts.
     */
    private boolean blossom_bankai_katana$wasSwinging = false;
    private int blossom_bankai_katana$prisonDamageTicker = 0;

    @Inject(method = "tick", at = @At("HEAD"))
    private void blossom_bankai_katana$onPlayerTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        boolean isSwinging = player.field_6251 > 0.0F;

        // Karına Vuran Sakura Görselleri Efekti
        if (isSwinging && !blossom_bankai_katana$wasSwinging) {
            class_1799 mainHand = player.method_5998(class_1268.field_5808);
            if (!player.method_37908().field_9236 && mainHand.method_7909() instanceof BlossomBankaiKatanaItem katana && katana.isBankaiMode(mainHand)) {
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    for (int i = 0; i < 15; i++) {
                        // Random offsets in [-2, 2) on x and z, and 1 to 3 blocks up on y, spread
                        // the 15 particles around the player.
                        double x = player.method_23317() + (player.method_37908().field_9229.method_43058() - 0.5) * 4.0;
                        double y = player.method_23318() + player.method_37908().field_9229.method_43058() * 2.0 + 1.0;
                        double z = player.method_23321() + (player.method_37908().field_9229.method_43058() - 0.5) * 4.0;
                        serverWorld.method_65096(class_2398.field_43379, x, y, z, 1, 0, 0.1, 0, 0.05);
                    }
                }
            }
        }
        // Updated whatever is held, so switching to the katana mid-swing gives no burst until the
        // next swing starts.
        blossom_bankai_katana$wasSwinging = isSwinging;

        // Kapsül (Prison/Cage) Efekti
        if (!player.method_37908().field_9236) {
            class_1799 mainHand = player.method_5998(class_1268.field_5808);
            if (mainHand.method_7909() instanceof BlossomBankaiKatanaItem katana && katana.isPrisonActive(mainHand)) {
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    class_243 center = katana.getPrisonCenter(mainHand);
                    double r = katana.getPrisonRadius(mainHand);
                    
                    // Kapsül (Silindir) duvar partikülleri
                    for (int i = 0; i < 36; i++) {
                        // 36 points at 10 degree steps trace the circle of radius r.
                        double ang = 2 * Math.PI * (i / 36.0);
                        double x = center.field_1352 + Math.cos(ang) * r;
                        double z = center.field_1350 + Math.sin(ang) * r;
                        serverWorld.method_65096(class_2398.field_43379, x, center.field_1351 + 0.05, z, 1, 0.0, 0.0, 0.0, 0.0);
                    }

                    // İtme mantığı
                    class_238 box = new class_238(
                        center.field_1352 - r - 2.0, center.field_1351 - 2.0, center.field_1350 - r - 2.0,
                        center.field_1352 + r + 2.0, center.field_1351 + 3.0, center.field_1350 + r + 2.0
                    );
                    // The box reaches 2 blocks past the radius, so entities that have just crossed
                    // the wall are still found and pushed back.
                    List<class_1297> entities = serverWorld.method_8333(player, box, e -> e instanceof class_1309 && e != player);
                    
                    for (class_1297 e : entities) {
                        double dx = e.method_23317() - center.field_1352;
                        double dz = e.method_23321() - center.field_1350;
                        double dist = Math.sqrt(dx * dx + dz * dz);
                        
                        // Çarptıkça veya dışarı çıkmaya çalıştıkça güçlü itme
                        if (dist > r) {
                            double nx = -dx / Math.max(dist, 0.0001);
                            double nz = -dz / Math.max(dist, 0.0001);
                            // Keeps 30 percent of the old velocity and adds 0.6 toward the center.
                            // Example: with r = 3 and an entity at dx = 4, dz = 0, dist is 4, the
                            // direction is (-1, 0), and the new velocity is 0.3v + (-0.6, 0, 0).
                            e.method_18799(e.method_18798().method_1021(0.3).method_1031(nx * 0.6, 0.0, nz * 0.6));
                        }
                    }

                    // Hasar verme mantığı (her 11 tick'te bir)
                    if (blossom_bankai_katana$prisonDamageTicker <= 0) {
                        // Tam içerideyken bile yakın alanda bulunan düşmanlara hasar
                        class_238 innerBox = new class_238(
                            center.field_1352 - r, center.field_1351 - 2.0, center.field_1350 - r,
                            center.field_1352 + r, center.field_1351 + 3.0, center.field_1350 + r
                        );
                        // The inner box is the square around the circle, so entities in its
                        // corners, up to r times √2 from the center, are damaged too.
                        List<class_1297> innerEntities = serverWorld.method_8333(player, innerBox, e -> e instanceof class_1309 && e != player);
                        for (class_1297 e : innerEntities) {
                            class_1309 le = (class_1309) e;
                            le.method_64397(serverWorld, serverWorld.method_48963().method_48831(), 2.5f);
                        }
                        // Reset to 10 and decremented once per tick, so an active prison deals 2.5
                        // damage every 11 ticks: one hit, ten countdown ticks, then the next hit.
                        blossom_bankai_katana$prisonDamageTicker = 10;
                    } else {
                        blossom_bankai_katana$prisonDamageTicker--;
                    }
                }
            }
        }
    }
}
