package app.schedule;

import app.data.IntList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Renderer;

// Each pass saves the shared cursor fields of LevelData, works on the given slot and restores them.
// A group's lock counter is raised while its members are iterated and never drops below zero.
public final class EventScheduler {
    private ActiveRegistry registry;

    /**
     * This applies mode 0x02 to every group 0x16 member, then a second full pass of effect 0x06,
     * 0x07 or 0x08 chosen by defaultValues[0x08]. Every member gets its mode before any member
     * gets an effect. Any other defaultValues[0x08] value skips the effect pass.
     */
    private static void applyActiveLevelEffect(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.groups[0x16];
        ActiveRegistry.groupLocks[0x16]++;
        // size is re-read on each step, so members appended to this list during the pass are also
        // visited.
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                LevelData.mainAudio = units.find(LevelData.tempP);
                // mainAudio is not among the saved fields. After the pass it still holds the last
                // member found.
                Renderer.applyMode(LevelData.mainAudio, 0x02);
            }
        }
        ActiveRegistry.groupLocks[0x16]--;
        if (ActiveRegistry.groupLocks[0x16] < 0) {
            ActiveRegistry.groupLocks[0x16] = 0;
        }
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x06);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x07);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x08);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This is the same as applyActiveLevelEffect except that members get mode 0x00 instead of
     * 0x02.
     */
    private static void applyIdleLevelEffect(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.groups[0x16];
        ActiveRegistry.groupLocks[0x16]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                LevelData.mainAudio = units.find(LevelData.tempP);
                Renderer.applyMode(LevelData.mainAudio, 0x00);
            }
        }
        ActiveRegistry.groupLocks[0x16]--;
        if (ActiveRegistry.groupLocks[0x16] < 0) {
            ActiveRegistry.groupLocks[0x16] = 0;
        }
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x06);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x07);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x08);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This has no mode pass. Effects 0x03 to 0x05 follow defaultValues[0x08], and any other value
     * leaves members untouched.
     */
    private static void applyLevelEffect(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x03);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x04);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x05);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void applyStatusEffect(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Zero and negative values both select mode 0x00, and only positive values select 0x02. If
        // get yields null for the slot, the unboxing throws NullPointerException.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() <= 0x00) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyMode(LevelData.mainAudio, 0x00);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyMode(LevelData.mainAudio, 0x02);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        // The comparison is strictly greater. A value equal to 0x34BC00 takes the applyBaseEffect
        // branch (0x0C to 0x0E) instead of applyEffect (0x09 to 0x0B).
        if (((Integer) LevelData.bufferTwelve.get(LevelData.currentSlot)).intValue() > 0x34BC00) {
            if (LevelData.defaultValues[0x08] == 0xB40) {
                IntList list2 = ActiveRegistry.groups[0x16];
                ActiveRegistry.groupLocks[0x16]++;
                for (int index = 0; index < list2.size; index++) {
                    if (list2.items[index] != -1) {
                        LevelData.tempP = list2.items[index];
                        LevelData.mainAudio = units.find(LevelData.tempP);
                        Renderer.applyEffect(units, LevelData.mainAudio, 0x09);
                    }
                }
                ActiveRegistry.groupLocks[0x16]--;
                if (ActiveRegistry.groupLocks[0x16] < 0) {
                    ActiveRegistry.groupLocks[0x16] = 0;
                }
            } else if (LevelData.defaultValues[0x08] == 0x1680) {
                IntList list2 = ActiveRegistry.groups[0x16];
                ActiveRegistry.groupLocks[0x16]++;
                for (int index = 0; index < list2.size; index++) {
                    if (list2.items[index] != -1) {
                        LevelData.tempP = list2.items[index];
                        LevelData.mainAudio = units.find(LevelData.tempP);
                        Renderer.applyEffect(units, LevelData.mainAudio, 0x0A);
                    }
                }
                ActiveRegistry.groupLocks[0x16]--;
                if (ActiveRegistry.groupLocks[0x16] < 0) {
                    ActiveRegistry.groupLocks[0x16] = 0;
                }
            } else if (LevelData.defaultValues[0x08] == 0x21C0) {
                IntList list2 = ActiveRegistry.groups[0x16];
                ActiveRegistry.groupLocks[0x16]++;
                for (int index = 0; index < list2.size; index++) {
                    if (list2.items[index] != -1) {
                        LevelData.tempP = list2.items[index];
                        LevelData.mainAudio = units.find(LevelData.tempP);
                        Renderer.applyEffect(units, LevelData.mainAudio, 0x0B);
                    }
                }
                ActiveRegistry.groupLocks[0x16]--;
                if (ActiveRegistry.groupLocks[0x16] < 0) {
                    ActiveRegistry.groupLocks[0x16] = 0;
                }
            }
        } else if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList list2 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list2.size; index++) {
                if (list2.items[index] != -1) {
                    LevelData.tempP = list2.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyBaseEffect(units, LevelData.mainAudio, 0x0C);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList list2 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list2.size; index++) {
                if (list2.items[index] != -1) {
                    LevelData.tempP = list2.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyBaseEffect(units, LevelData.mainAudio, 0x0D);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList list2 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list2.size; index++) {
                if (list2.items[index] != -1) {
                    LevelData.tempP = list2.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyBaseEffect(units, LevelData.mainAudio, 0x0E);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void accumulateGain(int slot) {
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.groups[0x10];
        ActiveRegistry.groupLocks[0x10]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                // Members are synced before defaultValues 0x04 and 0x06 are rewritten below, so
                // syncWeightsToList sees the values from the previous pass.
                syncWeightsToList(LevelData.tempP);
            }
        }
        ActiveRegistry.groupLocks[0x10]--;
        if (ActiveRegistry.groupLocks[0x10] < 0) {
            ActiveRegistry.groupLocks[0x10] = 0;
        }
        LevelData.defaultValues[0x04] = (Integer) LevelData.bufferSixteen.get(LevelData.currentSlot);
        // Worked example: bufferSixteen 100000 gives 100000*0xB40/0x46500 = 1000, then
        // 1000*0xB40/0x3840 = 200, plus 0xB40 = 3080. The steps run left to right in long and
        // truncate after each division, so values below 100 add nothing to the 0xB40 base. The
        // result is narrowed to int.
        LevelData.defaultValues[0x06] = (int) (((Integer) LevelData.bufferSixteen.get(LevelData.currentSlot)).intValue() * 0xB40L / 0x46500L * 0xB40L / 0x3840L + 0xB40L);
        // This is cleared before the branch below. If defaultValues[0x07] matches none of the four
        // listed values, persistentValues[0x07] is left unchanged and this increment stays 0.
        LevelData.defaultValues[0x0F] = 0x00;
        if (LevelData.defaultValues[0x07] == 0xB40) {
            // The product is widened to long so dv5*dv6 cannot overflow int before dividing by
            // 0xB40. Worked example: 5760*3080/0xB40 = 6160 is added and also recorded in slot
            // 0x0F. Here the cast applies to the quotient before the addition.
            LevelData.persistentValues[0x07] = (int) (((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) + LevelData.persistentValues[0x07];
            LevelData.defaultValues[0x0F] = (int) (((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x1680) {
            // This divides by 0xB40 first and then applies 0x10E0/0xB40, so truncation happens
            // twice. Worked example: 6160*0x10E0/0xB40 = 9240. Keep the recorded increment on the
            // next line in the same form, so it matches what was added.
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x10E0L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x10E0L) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x21C0) {
            // This uses the same two-stage form with 0x1680/0xB40, which doubles the first
            // quotient (6160 becomes 12320).
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1680L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1680L) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x2D00) {
            // This uses the same two-stage form with 0x1C20/0xB40. Worked example:
            // 6160*0x1C20/0xB40 = 15400.
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1C20L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1C20L) / 0xB40L);
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void handleSecondTrigger(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot)).intValue() == 0xB40) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    resetMember(LevelData.tempP);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
            // The flag is cleared before the per-member callbacks run. A nested call for the same
            // slot made from them finds 0 and does nothing, so the trigger fires once per setting
            // of bufferEighteen to 0xB40.
            LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0x00));
            // bufferNineteen takes persistentValues[0x01] as it stands before onSecondTrigger
            // runs.
            LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(LevelData.persistentValues[0x01]));
            IntList list3 = ActiveRegistry.groups[0x13];
            ActiveRegistry.groupLocks[0x13]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    onSecondTrigger(LevelData.tempP);
                }
            }
            ActiveRegistry.groupLocks[0x13]--;
            if (ActiveRegistry.groupLocks[0x13] < 0) {
                ActiveRegistry.groupLocks[0x13] = 0;
            }
            IntList list4 = ActiveRegistry.groups[0x22];
            ActiveRegistry.groupLocks[0x22]++;
            for (int index = 0; index < list4.size; index++) {
                if (list4.items[index] != -1) {
                    LevelData.tempP = list4.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x0F);
                }
            }
            ActiveRegistry.groupLocks[0x22]--;
            if (ActiveRegistry.groupLocks[0x22] < 0) {
                ActiveRegistry.groupLocks[0x22] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void handleFirstTrigger(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Only a value of exactly 0xB40 triggers this. Any other value, including other nonzero
        // values, leaves the slot and every group untouched.
        if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() == 0xB40) {
            IntList list = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    resetMember(LevelData.tempP);
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
            // As in handleSecondTrigger, the flag is cleared before the follow-up passes. A
            // re-entrant call for this slot during them is a no-op.
            LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(0x00));
            IntList list3 = ActiveRegistry.groups[0x10];
            ActiveRegistry.groupLocks[0x10]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    // Every group 0x10 member is set regardless of its current bufferFour value.
                    LevelData.bufferFour.put(LevelData.tempP, new Integer(0xB40));
                }
            }
            ActiveRegistry.groupLocks[0x10]--;
            if (ActiveRegistry.groupLocks[0x10] < 0) {
                ActiveRegistry.groupLocks[0x10] = 0;
            }
            // This looks up the slot itself, not a group member. The event carries
            // persistentValues[0x04] at this point, after every group 0x10 member has had
            // bufferFour set to 0xB40.
            LevelData.mainAudio = units.find(LevelData.currentSlot);
            Renderer.postEvent(0x03, LevelData.currentSlot, LevelData.mainAudio.handle, Numbers.of((long) LevelData.persistentValues[0x04]), true);
            IntList list4 = ActiveRegistry.groups[0x13];
            ActiveRegistry.groupLocks[0x13]++;
            for (int index = 0; index < list4.size; index++) {
                if (list4.items[index] != -1) {
                    LevelData.tempP = list4.items[index];
                    onFirstTrigger(LevelData.tempP);
                }
            }
            ActiveRegistry.groupLocks[0x13]--;
            if (ActiveRegistry.groupLocks[0x13] < 0) {
                ActiveRegistry.groupLocks[0x13] = 0;
            }
            IntList list5 = ActiveRegistry.groups[0x21];
            ActiveRegistry.groupLocks[0x21]++;
            for (int index = 0; index < list5.size; index++) {
                if (list5.items[index] != -1) {
                    LevelData.tempP = list5.items[index];
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    Renderer.applyEffect(units, LevelData.mainAudio, 0x0F);
                }
            }
            ActiveRegistry.groupLocks[0x21]--;
            if (ActiveRegistry.groupLocks[0x21] < 0) {
                ActiveRegistry.groupLocks[0x21] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void resetSlotState(int slot) {
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(0xB40));
        // Clearing bufferTwentyFive re-arms activateOnce for this slot.
        LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyFour.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(0x00));
        // reserveA and bufferNineteen restart at 0xB40, while bufferTwenty to bufferTwentyFive
        // restart at 0.
        LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(0xB40));
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    private static void activateOnce(int slot) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() == 0x00) {
            // The flag is set before activate runs, so a nested activateOnce for the same slot
            // cannot activate it twice. Any nonzero value blocks activation until resetSlotState
            // clears it.
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0xB40));
            activate(LevelData.currentSlot);
            LevelData.mainAudio = units.find(LevelData.currentSlot);
            Renderer.postEvent(0x05, LevelData.currentSlot, LevelData.mainAudio.handle, Numbers.of(0x23280L), true);
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void distributeValue(int slot) {
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.groups[0x5A];
        ActiveRegistry.groupLocks[0x5A]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                // reserveE is read afresh for every member, so a change that applyValue makes to
                // this slot's entry reaches the members after it.
                applyValue(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
            }
        }
        ActiveRegistry.groupLocks[0x5A]--;
        if (ActiveRegistry.groupLocks[0x5A] < 0) {
            ActiveRegistry.groupLocks[0x5A] = 0;
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void advanceByDuration(int slot, long elapsed) {
        ActiveRegistry units = Engine.Session.registry;
        int savedR = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // beginAdvance takes the parameter while the later steps take currentSlot, which are equal
        // unless beginAdvance moves the cursor.
        beginAdvance(slot);
        advancePrimary(LevelData.currentSlot);
        advanceSecondary(LevelData.currentSlot);
        finishAdvance(LevelData.currentSlot);
        IntList list = ActiveRegistry.groups[0x0F];
        ActiveRegistry.groupLocks[0x0F]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                copyDataGroup17(LevelData.tempP);
            }
        }
        ActiveRegistry.groupLocks[0x0F]--;
        if (ActiveRegistry.groupLocks[0x0F] < 0) {
            ActiveRegistry.groupLocks[0x0F] = 0;
        }
        // The scaling pass runs after the advance steps and the group 0x0F copies, so it reads
        // reserveD and reserveC as those steps leave them. It is skipped only when bufferTen is
        // exactly 0xB40.
        if (((Integer) LevelData.bufferTen.get(LevelData.currentSlot)).intValue() != 0xB40) {
            IntList list3 = ActiveRegistry.groups[0x16];
            ActiveRegistry.groupLocks[0x16]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    // In the adjust call below, 0xB40*elapsed/0x2BF200 truncates first. Any
                    // elapsed under 1000 yields a factor of zero and no adjustment. Worked
                    // example: elapsed 5000 gives a factor of 5, and reserveD 5760 gives
                    // 5760*5/0xB40 = 10. The products run in long before the int cast.
                    LevelData.mainAudio = units.find(LevelData.tempP);
                    // Both amounts are scaled by the elapsed time
                    Renderer.adjust(LevelData.mainAudio, (int) (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() * ((0xB40L * elapsed) / 0x2BF200L) / 0xB40L), (int) (((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() * ((0xB40L * elapsed) / 0x2BF200L) / 0xB40L));
                }
            }
            ActiveRegistry.groupLocks[0x16]--;
            if (ActiveRegistry.groupLocks[0x16] < 0) {
                ActiveRegistry.groupLocks[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }
}
